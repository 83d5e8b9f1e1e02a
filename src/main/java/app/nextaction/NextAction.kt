package app.nextaction

// The next-action result types as imported from this package.
typealias NextAction = nextaction.NextAction
typealias SurveyHolder = nextaction.SurveyHolder
typealias OfferwallHolder = nextaction.OfferwallHolder
