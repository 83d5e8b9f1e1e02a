/*
 * ModelProvider is a BaseCollector whose title is read from the current settings on each access,
 * and whose createModel returns a fresh Callback2.
 */
package com.miraria.capture

class ModelProvider constructor(token: Listener, props: ConfigEditor) : BaseCollector(token, props) {
    override val title: String
        get() = AppConfig.instance.settings.current().title()

    override fun createModel(): Callback2 {
        return Callback2()
    }
}
