package app.bootstrap

class ServiceLauncher(
    private val _bootstrapServices: List<Tensor>,
    private val _startableServices: List<ServiceTask>
) {

    /**
     * Runs bootstrap on each service in list order; start is separate.
     */
    fun bootstrap() {
        _bootstrapServices.forEach {
            it.bootstrap()
        }
    }

    fun start() {
        _startableServices.forEach {
            it.start()
        }
    }

}
