/*
 * Reorders a cursor's rows by path: the constructor builds a row table once, and every move method
 * goes through moveToPosition, which keeps pos and the wrapped cursor's position in step.
 */
package p4

import android.database.Cursor
import android.database.CursorWrapper

// Shows the rows of a cursor in the order of the given file paths (its "_data" column);
// rows whose path is not listed are left out
class PathOrderedCursor(cursor: Cursor, order: Array<String>) : CursorWrapper(cursor) {
    /**
     * Wrapped row per virtual position; unmatched order entries vanish, and a path listed twice in
     * order repeats its row.
     */
    private val rows: IntArray
    private var pos = -1

    init {
        val rowOfPath = HashMap<String, Int>()
        val column = cursor.getColumnIndexOrThrow("_data")
        while (cursor.moveToNext()) {
            val path = cursor.getString(column) ?: continue
            // A path appearing on several rows keeps its first row.
            if (!rowOfPath.containsKey(path)) {
                rowOfPath[path] = cursor.position
            }
        }
        // For example rows /a, /b, /c and order [/c, /x, /a] give rows [2, 0] and a count of 2.
        rows = order.mapNotNull { rowOfPath[it] }.toIntArray()
        // Rewinds so callers start before the first row, as with a fresh cursor.
        cursor.moveToPosition(-1)
    }

    override fun getCount(): Int = rows.size

    override fun getPosition(): Int = pos

    override fun moveToPosition(position: Int): Boolean {
        if (position < 0) {
            pos = -1
            wrappedCursor.moveToPosition(-1)
            return false
        }
        if (position >= rows.size) {
            // Past the end, both this and the wrapped cursor sit after their last row.
            pos = rows.size
            wrappedCursor.moveToPosition(wrappedCursor.count)
            return false
        }
        pos = position
        return wrappedCursor.moveToPosition(rows[position])
    }

    override fun move(offset: Int): Boolean = moveToPosition(pos + offset)

    override fun moveToFirst(): Boolean = moveToPosition(0)

    override fun moveToLast(): Boolean = moveToPosition(rows.size - 1)

    override fun moveToNext(): Boolean = moveToPosition(pos + 1)

    override fun moveToPrevious(): Boolean = moveToPosition(pos - 1)

    override fun isFirst(): Boolean = rows.isNotEmpty() && pos == 0

    override fun isLast(): Boolean = rows.isNotEmpty() && pos == rows.size - 1

    override fun isBeforeFirst(): Boolean = rows.isEmpty() || pos == -1

    override fun isAfterLast(): Boolean = rows.isEmpty() || pos == rows.size
}
