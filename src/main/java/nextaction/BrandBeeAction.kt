package nextaction

/**
 * A next action only the brandBee flavour shows; the survey result drops it in other flavours
 * (showNextProposal). This flavour's next actions (a survey, an offerwall) are none of them.
 */
interface BrandBeeAction
