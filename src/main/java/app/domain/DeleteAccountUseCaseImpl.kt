/*
 * Keeps the context and the account provider, typed as CurrentUserProvider. It defines nothing
 * beyond these two fields.
 */
package app.domain

import android.content.Context

class DeleteAccountUseCaseImpl(
    @JvmField val context: Context,
    getCurrentUserUseCase: AccountProvider,
) : DeleteAccountUseCase {
    @JvmField
    val getCurrentUserUseCase: CurrentUserProvider = getCurrentUserUseCase
}
