/*
 * Enumerates four start screen choices: home, surveys, rewards and shopping.
 */
package com.garvatec.uk.common.models

import androidx.annotation.Keep

@Keep
enum class StartScreen {
    HOME,
    SURVEYS,
    REWARDS,
    SHOPPING;

    companion object
}
