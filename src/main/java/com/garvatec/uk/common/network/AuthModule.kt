/*
 * Declares one binding that turns a LiveDataHolder into a CompletionFragmentComponent;
 * implementers supply the mapping.
 */
package com.garvatec.uk.common.network

import androidx.annotation.Keep
import app.net.CompletionFragmentComponent
import app.net.LiveDataHolder

@Keep
interface AuthModule {

    fun bindAuthRepository(holder: LiveDataHolder): CompletionFragmentComponent
}
