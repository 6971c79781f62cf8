package calvizo.sds.model

/**
 * The result status that the SDS API returns with each response; Gson matches the constants by name, so
 * the JSON carries exactly "OK" or "ERROR".
 */
enum class Status {
    OK,
    ERROR,
}

/**
 * True only for OK; a missing status counts as a failure.
 */
fun isOK(status: Status?): Boolean = status == Status.OK
