package invite.ui

class ScrollThresholdLambda(val scrollState: z.T0_2, val threshold: Float) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Strictly greater, so a scroll exactly at the threshold still counts as false.
        return scrollState.f() > threshold
    }
}
