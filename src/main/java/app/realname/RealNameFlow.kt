package app.realname

/**
 * Which real-name flow a status callback serves (the branch of RealNameStatusCallback and
 * FragmentEnableAction): a re-collection applies only an approved status, so a failed attempt
 * leaves the verified page as it was; a first submission applies whatever status comes back.
 */
object RealNameFlow {
    const val RECOLLECT = 0
    const val SUBMIT = 1
}
