/*
 * Handles one zip extra field tag and fills 64-bit sizes and the offset into the caller's Ref
 * holders. A shared BooleanRef makes a second field of this tag an error.
 */
package zip

import okio.BufferedSource
import java.io.IOException
import kotlin.jvm.internal.Ref

internal class Zip64ExtraReader(
  private val seenZip64: Ref.BooleanRef,
  private val minLength: Long,
  private val uncompressedSize: Ref.LongRef,
  private val source: BufferedSource,
  private val compressedSize: Ref.LongRef,
  private val localHeaderOffset: Ref.LongRef
) : (Int, Long) -> Unit {
  override fun invoke(tag: Int, length: Long) {
    if (tag != 0x0001) {
      return
    }
    if (seenZip64.element) {
      throw IOException("bad zip: zip64 extra repeated")
    }
    seenZip64.element = true
    if (length < minLength) {
      throw IOException("bad zip: zip64 extra too short")
    }

    // Only values equal to the 32-bit all-ones marker are replaced, read in the order
    // uncompressed, compressed, offset. If only compressedSize is marked, a single long is read
    // into it.
    uncompressedSize.element = if (uncompressedSize.element == 0xffffffffL) {
      source.readLongLe()
    } else {
      uncompressedSize.element
    }
    compressedSize.element = if (compressedSize.element == 0xffffffffL) {
      source.readLongLe()
    } else {
      compressedSize.element
    }
    localHeaderOffset.element = if (localHeaderOffset.element == 0xffffffffL) {
      source.readLongLe()
    } else {
      localHeaderOffset.element
    }
  }
}
