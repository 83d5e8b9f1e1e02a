package com.miraria.capture;

import java.util.List;
import java.util.Map;

interface ItemFilter<ParamType> {
    List<ConfigItem> resolve(Map values, List<ConfigItem> items, RequestContext requestContext, String query, ParamType[] parentVal);
}
