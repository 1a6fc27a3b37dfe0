package unnamed

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/**
 * The blocked users as they are kept: a "users" list in the account data of
 * ms.ct.kilogram.blocked_users, and one override push rule with no actions per blocked user.
 */
object BlockList {
    private const val RULE_PREFIX = "ms.ct.kilogram.block."

    fun isUserId(text: String) = Regex("@[^:\\s]+:\\S+").matches(text)

    fun pushRuleId(userId: String) = RULE_PREFIX + userId

    private fun parse(json: String?): JsonObject? = json?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }

    /** The account data with [users] as its list, keeping the other fields of [current]. */
    fun encode(users: Set<String>, current: String?): String =
        JsonObject(parse(current).orEmpty() + ("users" to JsonArray(users.sorted().map(::JsonPrimitive)))).toString()

    fun decode(json: String?): Set<String> =
        (parse(json)?.get("users") as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }?.filter(::isUserId)?.toSet().orEmpty()

    /** The users that have a block rule among the push rules of [body], or null when it holds no rule set. */
    fun parsePushRules(body: String): Set<String>? {
        val override = (parse(body)?.get("global") as? JsonObject)?.get("override") as? JsonArray ?: return null
        return override.mapNotNull { rule -> ((rule as? JsonObject)?.get("rule_id") as? JsonPrimitive)?.contentOrNull }
            .filter { it.startsWith(RULE_PREFIX) }
            .map { it.removePrefix(RULE_PREFIX) }
            .toSet()
    }

    /** The users whose rule is missing, and the rule ids of users no longer blocked. */
    fun diff(blocked: Set<String>, ruleUsers: Set<String>): Pair<List<String>, List<String>> =
        (blocked - ruleUsers).toList() to (ruleUsers - blocked).map(::pushRuleId)
}

/** A block list change made here, and when, so that older account data does not undo it. */
class BlockedUsersCache(val joinedUserIds: Set<String>, val invalidatedTimeMillis: Long)

/** Why a user or message is reported: its category and the user's words. */
class ReportReason(val category: ReportCategory, val details: String?)

enum class ReportCategory(val code: String) { Spam("spam"), Abuse("abuse"), Illegal("illegal"), Other("other") }

fun reasonText(reason: ReportReason) = listOfNotNull(reason.category.code, reason.details?.takeIf { it.isNotBlank() }).joinToString(": ")

/** The reported message's sender, kind and text, sent with the report. */
class ReportedMessage(val sender: String, val kind: String, val body: String?)

/** Reloads the block list when the push rules change (from another device too). */
class PushRulesListener(private val manager: BlockedUsersManager) : AccountDataListener {
    override fun onChange(eventType: String) {
        manager.scope.launch { manager.loadBlockedUsers() }
    }
}
