package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.BackStackRecordState
import androidx.fragment.app.FragmentManagerState
import androidx.fragment.app.c_2
import androidx.fragment.app.j0_2
import androidx.fragment.app.r0_2
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.p_2
import androidx.recyclerview.widget.b0_2
import androidx.recyclerview.widget.x1_2
import androidx.recyclerview.widget.y1_2
import androidx.versionedparcelable.ParcelImpl
import valueholder.IntegerValueHolder
import parcelholder.ParcelableHolder
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.e_2
import com.google.android.material.datepicker.r_2
import activityresult.ActionState
import activityresult.IntentSenderRequest
import booleanstate.BooleanStateHolder
import parcelstate.ParcelableState

// Creator shared by several Parcelable types; the value of [a] selects which type is read or allocated.
class l_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Branches that use parcel!! throw on a null parcel. Branches that pass parcel straight to a
     * constructor hand the null on.
     */
    override fun createFromParcel(parcel: Parcel?): Any? {
        when(a) {
            0 -> return MediaBrowserCompat.MediaItem(parcel)
            1 -> return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
            2 -> return MediaMetadataCompat(parcel)
            3 -> return RatingCompat(parcel!!.readInt(), parcel.readFloat())
            4 -> return BackStackRecordState(parcel)
            5 -> return c_2(parcel)
            6 -> {
                val holder = j0_2()

                holder.a = parcel!!.readString()
                holder.b = parcel.readInt()

                return holder
            }
            7 -> {
                val state = FragmentManagerState()
                state.e = null
                state.f = ArrayList()
                state.g = ArrayList()

                state.a = parcel!!.createStringArrayList()
                state.b = parcel.createStringArrayList()
                state.c = parcel.createTypedArray(BackStackRecordState.CREATOR)
                state.d = parcel.readInt()
                state.e = parcel.readString()
                state.f = parcel.createStringArrayList()
                state.g = parcel.createTypedArrayList(c_2.CREATOR)
                state.h = parcel.createTypedArrayList(j0_2.CREATOR)

                return state
            }
            8 -> return r0_2(parcel)
            9 -> {
                val state = p_2()
                state.b = Bundle.EMPTY

                state.a = parcel!!.readInt()
                // The class loader lets classes inside the bundle resolve. Bundle.EMPTY stays only
                // if this read throws.
                state.b = parcel.readBundle(GridLayoutManager::class.java.classLoader)

                return state
            }
            10 -> {
                val position = b0_2()

                position.a = parcel!!.readInt()
                position.b = parcel.readInt()
                // Booleans travel as ints. Only 1 gives true and any other value gives false.
                position.c = (parcel.readInt() == 1)

                return position
            }
            11 -> {
                val selection = x1_2()

                selection.a = parcel!!.readInt()
                selection.b = parcel.readInt()
                selection.d = (parcel.readInt() == 1)

                val length = parcel.readInt()
                // A count of zero or less reads no ints and leaves c unset. A positive count must
                // equal the number of ints written, since readIntArray fills the array it is
                // given.
                if (length > 0) {
                    selection.c = IntArray(length)
                    parcel.readIntArray(selection.c)
                }

                return selection
            }
            12 -> {
                val state = y1_2()

                state.a = parcel!!.readInt()
                state.b = parcel.readInt()
                state.c = parcel.readInt()

                // The same count rule applies to d here and to f below. Both counts are kept in c
                // and e.
                if (state.c > 0) {
                    state.d = IntArray(state.c)
                    parcel.readIntArray(state.d)
                }

                state.e = parcel.readInt()

                if (state.e > 0) {
                    state.f = IntArray(state.e)
                    parcel.readIntArray(state.f)
                }

                state.h = (parcel.readInt() == 1)
                state.i = (parcel.readInt() == 1)
                state.j = (parcel.readInt() == 1)
                state.g = parcel.readArrayList(x1_2::class.java.classLoader)

                return state
            }
            13 -> {
                val holder = IntegerValueHolder(parcel)
                // The constructor consumes its part of the parcel first, then this value is read.
                // It may be null, hence Int?.
                holder.a = parcel!!.readValue(IntegerValueHolder::class.java.classLoader) as Int?

                return holder
            }
            14 -> return ParcelableHolder(parcel)
            15 -> {
                val first = parcel!!.readParcelable<r_2>(r_2::class.java.classLoader)
                val second = parcel.readParcelable<r_2>(r_2::class.java.classLoader)
                val third = parcel.readParcelable<r_2>(r_2::class.java.classLoader)
                val fourth = parcel.readParcelable<e_2>(e_2::class.java.classLoader)

                // The fourth value read is passed third and the third is passed fourth, so read
                // order and argument order differ on purpose. Reads must stay in the order they
                // were written, or every later field shifts.
                return CalendarConstraints(first, second, fourth, third, parcel.readInt())
            }
            16 -> return e_2(parcel!!.readLong())
            17 -> return r_2.a(parcel!!.readInt(), parcel.readInt())
            18 -> return ActionState(parcel)
            // A null IntentSender throws here, while the Intent may be null.
            19 -> return IntentSenderRequest(
                    parcel!!.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                    parcel.readParcelable(Intent::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt()
            )
            20 -> {
                val state = BooleanStateHolder(parcel)
                // Any nonzero byte gives true.
                state.a = (parcel!!.readByte() != 0.toByte())

                return state
            }
            21 -> return ParcelImpl(parcel)
        }

        // Any value of a outside 0 to 21 lands here, matching the else branch of newArray.
        val state = ParcelableState(parcel)
        state.a = parcel!!.readInt()

        return state
    }

    /**
     * Each branch must allocate the same type createFromParcel returns for that value of a, or
     * typed array reads fail with a store error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<out Any?> {
        return when (a) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat?>(size)
            2 -> arrayOfNulls<MediaMetadataCompat?>(size)
            3 -> arrayOfNulls<RatingCompat?>(size)
            4 -> arrayOfNulls<BackStackRecordState?>(size)
            5 -> arrayOfNulls<c_2?>(size)
            6 -> arrayOfNulls<j0_2?>(size)
            7 -> arrayOfNulls<FragmentManagerState?>(size)
            8 -> arrayOfNulls<r0_2?>(size)
            9 -> arrayOfNulls<p_2?>(size)
            10 -> arrayOfNulls<b0_2?>(size)
            11 -> arrayOfNulls<x1_2?>(size)
            12 -> arrayOfNulls<y1_2?>(size)
            13 -> arrayOfNulls<IntegerValueHolder?>(size)
            14 -> arrayOfNulls<ParcelableHolder?>(size)
            15 -> arrayOfNulls<CalendarConstraints?>(size)
            16 -> arrayOfNulls<e_2?>(size)
            17 -> arrayOfNulls<r_2?>(size)
            18 -> arrayOfNulls<ActionState?>(size)
            19 -> arrayOfNulls<IntentSenderRequest?>(size)
            20 -> arrayOfNulls<BooleanStateHolder?>(size)
            21 -> arrayOfNulls<ParcelImpl?>(size)
            else -> arrayOfNulls<ParcelableState?>(size)
        } as Array<Any?>
    }
}
