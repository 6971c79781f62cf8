/*
 * Creates a Segment from index and prev, passing 0 as its third argument.
 */
package app.cache.segment

object SegmentCreator : (Long, Segment) -> Segment {
    override fun invoke(index: Long, prev: Segment): Segment {
        val anchor = SegmentFactory.segmentSetting
        return Segment(index, prev, 0)
    }
}
