/*
 * Orders JSON objects by start_ts in ascending order. A missing or non-numeric start_ts counts as
 * 0.
 */
package com.telranor.clearplayertv.livetv

import org.json.JSONObject

class StartTsComparator : Comparator<JSONObject> {
    override fun compare(o: JSONObject, o1: JSONObject): Int
    {
        return compareValues(o.optLong("start_ts", 0L), o1.optLong("start_ts", 0L))
    }
}
