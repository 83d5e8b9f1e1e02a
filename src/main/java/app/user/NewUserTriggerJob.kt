/*
 * Sets the new_user_created_and_login trigger to "true", waits 10,000 ms (ten seconds) in the
 * coroutine, then sets it back to "false".
 */
package app.user

import kotlinx.coroutines.delay

class NewUserTriggerJob(
    private val useCase: TriggerSync,
    private val owner: LoginEvent,
) {

    suspend fun run() {
            val repo = useCase.repository

            repo.addTrigger2("new_user_created_and_login", "true")

            delay(10000)

            repo.addTrigger2("new_user_created_and_login", "false")
        }

}
