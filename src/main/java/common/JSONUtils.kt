package common

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each getter returns a default (0, false or null) instead of throwing when the input is null, the
 * key is missing, the value is JSON null or the value cannot be converted.
 */
class JSONUtils {
    companion object {
        fun safeGetInt(json: String?, key: String): Int {
            if (json == null) return 0
            try {
                // Text that cannot be parsed as JSON yields 0, the same as a missing key.
                return safeGetInt(JSONObject(json), key)
            } catch (e: Exception) {
                return 0
            }

        }

        fun safeGetJSONArray(json: JSONObject?, key: String): JSONArray? {
            if (json == null) return null
            if (json.has(key) && !json.isNull(key)) {
                try {
                    return json.getJSONArray(key)
                } catch (e: Exception) {
                    return null
                }

            } else {
                return null
            }
        }

        fun safeGetBoolean(json: JSONObject?, key: String): Boolean {
            if (json == null) return false
            if (json.has(key) && !json.isNull(key)) {
                try {
                    return json.getBoolean(key)
                } catch (e: Exception) {
                    return false
                }

            } else {
                return false
            }
        }

        fun safeGetInt(json: JSONObject?, key: String): Int {
            if (json == null) return 0
            if (json.has(key) && !json.isNull(key)) {
                try {
                    return json.getInt(key)
                } catch (e: Exception) {
                    return 0
                }

            } else {
                return 0
            }
        }

        /**
         * Unlike the other getters, this one takes a non-null object.
         */
        fun safeGetLong(json: JSONObject, key: String): Long {
            if (json.has(key) && !json.isNull(key)) {
                try {
                    return json.getLong(key)
                } catch (e: Exception) {
                    return 0
                }

            } else {
                return 0
            }
        }

        /**
         * Null or unparsable text yields null, so the caller cannot tell bad JSON from a missing
         * key.
         */
        fun safeGetString(string: String?, key: String): String? {
            try {
                return safeGetString(JSONObject(string), key)
            } catch (e: Exception) {
                return null
            }

        }

        fun safeGetString(json: JSONObject?, key: String): String? {
            if (json == null) return null
            if (json.has(key) && !json.isNull(key)) {
                try {
                    return json.getString(key)
                } catch (e: Exception) {
                    return null
                }

            } else {
                return null
            }
        }

        /**
         * Takes a non-null object; a value that is not an object yields null.
         */
        fun safeGetJSONObject(json: JSONObject, key: String): JSONObject? {
            if (json.has(key) && !json.isNull(key)) {
                try {
                    return json.getJSONObject(key)
                } catch (e: Exception) {
                    return null
                }

            } else {
                return null
            }
        }
    }
}
