package app.domain

/** Deleting the user's account: the support menu's delete-account dialog asks support for it by e-mail. */
interface DeleteAccountUseCase
