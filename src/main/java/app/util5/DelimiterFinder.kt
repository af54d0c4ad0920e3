/*
 * This is one two-argument function whose meaning depends on kind, so delimiters and ignoreCase
 * are read differently in each branch. A cast fails if their real types don't fit that branch. The
 * search branches take (input, startIndex) and return Pair(index, matchLength) for the earliest
 * match, or null. The settings branch takes (ok, error) and returns Unit.
 */
package app.util5

import app.ranges.ClosedIntRange
import app.lantaren.ui2.RoomSettingsSheet
import kotlin.jvm.internal.Lambda
import com.brinobex.voice.core.common.AppToast
import kotlin.Pair

// kind 0 finds the next char delimiter, kind 1 the next string delimiter,
// any other kind handles the result of saving the room settings
class DelimiterFinder(val delimiters: Any, val ignoreCase: Boolean,
  val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  override operator fun invoke(
    p1: Any?,
    p2: Any?,
  ): Any? {
    when (kind) {
      0 -> {
        state0@ run {
          val input = p1 as CharSequence
          val startIndex = (p2 as Number).toInt()
          // Each char delimiter is one char long, so the reported length is always 1.
          val index = StringUtils.indexOfAny(input, delimiters as CharArray, startIndex, ignoreCase)
          return if (index < 0) null else Pair(index, 1)
        }
      }
      1 -> {
        state1@ run {
          val input = p1 as CharSequence
          val startIndex = (p2 as Number).toInt()
          val delimiters = delimiters as List<String>

          // With a single case-sensitive delimiter, a plain indexOf is enough; otherwise every
          // position is tried in turn.
          val match = if (!ignoreCase && delimiters.size == 1) {
            val delimiter = delimiters.single()
            val index = input.indexOf(string = delimiter, startIndex = startIndex, ignoreCase = false)
            if (index < 0) null else Pair<Int, String>(index, delimiter)
          }
          else run search@{
            // The range runs up to input.length inclusive, so an empty delimiter can still match
            // at the very end; a negative start is raised to 0.
            val indices = ClosedIntRange(startIndex.coerceAtLeast(0), input.length, 1)

            // Strings are compared with StringUtils2.regionMatchesString and other CharSequences
            // with StringUtils.regionMatches; the loop is otherwise the same.
            if (input is String) {
              var index = indices.first
              val last = indices.last
              val step = indices.step

              if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                  // At each index, the first delimiter in list order that matches wins. For
                  // example, with ["a", "ab"] on "abc" at 0, "a" is picked and the length is 1.
                  val matchingDelimiter = delimiters.firstOrNull { delimiter ->
                    StringUtils2.regionMatchesString(
                      thisString = delimiter,
                      thisOffset = 0,
                      other = input,
                      otherOffset = index,
                      length = delimiter.length,
                      ignoreCase = ignoreCase
                    )
                  }

                  if (matchingDelimiter != null) {
                    return@search Pair<Int, String>(index, matchingDelimiter)
                  }

                  if (index == last) break
                  index += step
                }
              }
            }
            else {
              var index = indices.first
              val last = indices.last
              val step = indices.step
              if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                  val matchingDelimiter = delimiters.firstOrNull { delimiter ->
                    StringUtils.regionMatches(
                      thisString = delimiter,
                      thisOffset = 0,
                      other = input,
                      otherOffset = index,
                      length = delimiter.length,
                      ignoreCase = ignoreCase
                    )
                  }

                  if (matchingDelimiter != null) {
                    return@search Pair<Int, String>(index, matchingDelimiter)
                  }

                  if (index == last) break
                  index += step
                }
              }
            }

            null
          }

          // Only the matched delimiter's length is returned, not the delimiter itself.
          return if (match != null) Pair(match.first, match.second.length) else null
        }
      }
      else -> {
        state2@ run {
          val ok = p1 as Boolean
          val error = p2 as String?
          val s = delimiters as RoomSettingsSheet
          // In this kind ignoreCase carries the new chatDisabled value and delimiters
          // holds the sheet.
          if (ok) s.settings = s.settings?.copy(chatDisabled = ignoreCase)
          else AppToast.show(error ?: "保存失败，请重试")
          // Whatever the outcome, busy is cleared, the views are refreshed and the rows are
          // re-enabled, so the sheet accepts input again.
          s.busy = false
          s.refreshSettingsViews()
          s.setRowsEnabled(true)
          return Unit
        }
      }
    }
  }
}
