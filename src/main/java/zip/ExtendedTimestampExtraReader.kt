/*
 * Parses one zip extra field: a flags byte, then one little-endian int for each set flag. Each
 * present time is multiplied by 1000 and stored in the caller's Ref holders. Fields with any other
 * tag are ignored.
 */
package zip

import okio.BufferedSource
import java.io.IOException
import kotlin.jvm.internal.Ref

internal class ExtendedTimestampExtraReader(
  private val source: BufferedSource,
  private val modifiedTime: Ref.ObjectRef<Long?>,
  private val accessTime: Ref.ObjectRef<Long?>,
  private val createTime: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Unit {
  override fun invoke(tag: Int, length: Long) {
    if (tag != 0x5455) {
      return
    }
    // Starts at 1 for the flags byte and adds 4 per set bit, so flags 0x03 needs 9 bytes and a
    // length of 5 throws.
    var expectedLength: Long = 1

    if (length < expectedLength) {
      throw IOException("bad zip: extended timestamp extra too short")
    }
    val flags = source.readByte().toInt()
    val hasModifiedTime = (flags and 0x01 == 0x01)
    val hasAccessTime = (flags and 0x02 == 0x02)
    val hasCreateTime = (flags and 0x04 == 0x04)

    if (hasModifiedTime) {
      expectedLength += 4
    }
    if (hasAccessTime) {
      expectedLength += 4
    }
    if (hasCreateTime) {
      expectedLength += 4
    }
    if (length < expectedLength) {
      throw IOException("bad zip: extended timestamp extra too short")
    }

    if (hasModifiedTime) {
      modifiedTime.element = source.readIntLe() * 1000L
    }
    if (hasAccessTime) {
      accessTime.element = source.readIntLe() * 1000L
    }
    if (hasCreateTime) {
      createTime.element = source.readIntLe() * 1000L
    }
  }
}
