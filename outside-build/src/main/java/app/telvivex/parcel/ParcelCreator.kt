/*
 * Rebuilds objects from a Parcel, using the integer kind fixed at construction to pick one of
 * fifteen concrete types, with a fallback for any other kind. createFromParcel reads each type's
 * fields in a fixed order. That order must match how the parcel was written, because Parcel values
 * carry no field names. newArray switches on the same kind to allocate a typed array of nulls, so
 * both methods agree on the element type.
 */
package app.telvivex.parcel

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.d_2
import flag.BoolValueParcel
import holder.ParcelableHolder
import number.IntValueParcel
import records.FallbackParcel
import records.GroupParcel
import records.ItemParcel
import records.ListParcel
import records.TitledParcel
import result.IntentResultParcel

class ParcelCreator(
    @JvmField val kind: Int,
) : Parcelable.Creator<Any?> {
    /**
     * Reads move forward from the parcel's current position, so one misread count or flag shifts
     * every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            0 -> ParcelRecordA().apply {
                first = parcel.readInt()
                second = parcel.readInt()
                // Booleans are stored as ints, and only exactly 1 reads as true, so 0 and 2 both
                // give false.
                flag = parcel.readInt() == 1
            }

            1 -> IntArrayState().apply {
                first = parcel.readInt()
                second = parcel.readInt()
                flag = parcel.readInt() == 1
                // A length prefix comes before the array. For example, size 3 allocates
                // IntArray(3), and readIntArray fills it in place, expecting the stored length to
                // match. A size of zero or less reads no array and leaves values unassigned.
                val size = parcel.readInt()
                if (size > 0) {
                    parcel.readIntArray(IntArray(size).also { values = it })
                }
            }

            2 -> ListState().apply {
                first = parcel.readInt()
                second = parcel.readInt()
                // Two separate length-prefixed arrays follow, each skipped when its count is not
                // positive. The counts stay in firstCount and secondCount even when no array is
                // read.
                firstCount = parcel.readInt()
                if (firstCount > 0) {
                    parcel.readIntArray(IntArray(firstCount).also { firstValues = it })
                }
                secondCount = parcel.readInt()
                if (secondCount > 0) {
                    parcel.readIntArray(IntArray(secondCount).also { secondValues = it })
                }
                flagA = parcel.readInt() == 1
                flagB = parcel.readInt() == 1
                flagC = parcel.readInt() == 1
                // IntArrayState's class loader is used to resolve any parcelable elements in the
                // list.
                items = parcel.readArrayList(IntArrayState::class.java.classLoader)
            }

            // The constructor receives the parcel and does all the reading itself.
            3 -> ParcelImpl(
                parcel,
            )

            // After the constructor has read its part, one more trailing int is read into first.
            4 -> ParcelableHolder(
                parcel,
            ).also {
                it.first = parcel.readInt()
            }

            // The wire order is start, end, openAt, validator, but the constructor takes validator
            // before openAt, so the argument order differs from the read order.
            5 -> {
                val start = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val end = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val openAt = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val validator = parcel.readParcelable<d_2>(d_2::class.java.classLoader)
                val firstDayOfWeek = parcel.readInt()
                CalendarConstraints(start, end, validator, openAt, firstDayOfWeek)
            }

            6 -> d_2(
                parcel.readLong(),
            )

            7 -> Month.create(
                parcel.readInt(),
                parcel.readInt(),
            )

            8 -> {
                val resultCode = parcel.readInt()
                // A presence marker comes before the Intent. A value of 0 gives null, and any
                // other value means an Intent follows, read by Intent.CREATOR.
                val data = if (parcel.readInt() == 0) {
                    null
                } else {
                    Intent.CREATOR.createFromParcel(parcel)
                }
                // The result code is read first but passed second.
                IntentResultParcel(data, resultCode)
            }

            9 -> IntValueParcel(
                parcel,
            ).also {
                // readValue reads its own type tag, so a stored null comes back as null, and the
                // cast to Int? accepts it.
                it.value = parcel.readValue(IntValueParcel::class.java.classLoader) as Int?
            }

            10 -> BoolValueParcel(
                parcel,
            ).also {
                // Any non-zero byte reads as true.
                it.value = parcel.readByte() != (0).toByte()
            }

            11 -> ItemParcel(
                parcel,
            )

            12 -> GroupParcel(
                parcel,
            )

            13 -> TitledParcel().apply {
                title = parcel.readString()
                count = parcel.readInt()
            }

            // title, names and groups get defaults first and are then overwritten by later reads.
            // The read order is titles, tags, items, count, title, names, groups, titled.
            14 -> ListParcel().apply {
                title = null
                names = ArrayList()
                groups = ArrayList()
                titles = parcel.createStringArrayList()
                tags = parcel.createStringArrayList()
                // Unlike the other collections, items is read as an array rather than a list.
                items = parcel.createTypedArray(ItemParcel.CREATOR)
                count = parcel.readInt()
                title = parcel.readString()
                names = parcel.createStringArrayList()
                groups = parcel.createTypedArrayList(GroupParcel.CREATOR)
                titled = parcel.createTypedArrayList(TitledParcel.CREATOR)
            }

            else -> FallbackParcel(
                parcel,
            )
        }
    }

    /**
     * Each branch returns a typed array seen as Array<Any?>. The runtime element type stays the
     * specific class, so storing another type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ParcelRecordA>(size)
            1 -> arrayOfNulls<IntArrayState>(size)
            2 -> arrayOfNulls<ListState>(size)
            3 -> arrayOfNulls<ParcelImpl>(size)
            4 -> arrayOfNulls<ParcelableHolder>(size)
            5 -> arrayOfNulls<CalendarConstraints>(size)
            6 -> arrayOfNulls<d_2>(size)
            7 -> arrayOfNulls<Month>(size)
            8 -> arrayOfNulls<IntentResultParcel>(size)
            9 -> arrayOfNulls<IntValueParcel>(size)
            10 -> arrayOfNulls<BoolValueParcel>(size)
            11 -> arrayOfNulls<ItemParcel>(size)
            12 -> arrayOfNulls<GroupParcel>(size)
            13 -> arrayOfNulls<TitledParcel>(size)
            14 -> arrayOfNulls<ListParcel>(size)
            else -> arrayOfNulls<FallbackParcel>(size)
        } as Array<Any?>
    }
}
