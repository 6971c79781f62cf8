package app.dispatch2

/**
 * Made by DispatchLambda kind 0 for its owner.
 */
class Helper(val owner: HelperOwner)
