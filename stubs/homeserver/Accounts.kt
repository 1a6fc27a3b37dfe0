// Stand-in for the chat homeserver (see Homeserver.kt). This file: accounts, passwords, login
// (password, SSO login token, JWT), registration and account deactivation with user-interactive
// auth, profiles, presence, push rules, pushers, media, to-device messages, OpenID tokens and the
// /sfu/get token of the LiveKit stand-in.
package stubs.homeserver

import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal const val JWT_LOGIN = "org.gallarel.login.jwt"
internal const val SSO_IDP = "local"
internal const val DEFAULT_VERSION = "11"
internal val ROOM_VERSIONS = mapOf("10" to "stable", "11" to "stable", "12" to "stable", "org.gallarel.hydra.11" to "unstable")
internal val HYDRA = setOf("12", "org.gallarel.hydra.11") // versions whose creators have unlimited power
private val PRESENCE = setOf("online", "offline", "unavailable")
private val RULE_KINDS = listOf("override", "content", "room", "sender", "underride")

internal val now get() = System.currentTimeMillis()

internal fun forbidden(message: String) = MxError(403, "M_FORBIDDEN", message)

private fun missing(field: String) = MxError(400, "M_MISSING_PARAM", "Missing $field")

internal fun hashPassword(password: String, salt: ByteArray = randomBytes(16)): String {
    val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256)).encoded
    return Base64.getEncoder().encodeToString(salt) + "$" + Base64.getEncoder().encodeToString(hash)
}

internal fun checkPassword(account: Account, password: String?): Boolean {
    val stored = account.passwordHash ?: return false
    if (password == null) return false
    val salt = Base64.getDecoder().decode(stored.substringBefore('$'))
    return MessageDigest.isEqual(hashPassword(password, salt).toByteArray(), stored.toByteArray())
}

/** The account named by a full user id or a localpart. */
internal fun Homeserver.findUser(id: String?): Account? =
    id?.let { accounts[if (it.startsWith("@")) it else "@$it:$serverName"] }

/**
 * Password change is reported as disabled and no account/password route exists, so such a request
 * gets 404 M_UNRECOGNIZED instead of the Matrix spec's user-interactive password change.
 */
internal fun Homeserver.capabilities() = obj("capabilities" to mapOf(
    "m.change_password" to mapOf("enabled" to false),
    "m.room_versions" to mapOf("default" to DEFAULT_VERSION, "available" to ROOM_VERSIONS),
    "m.set_displayname" to mapOf("enabled" to true),
    "m.set_avatar_url" to mapOf("enabled" to true),
    "m.3pid_changes" to mapOf("enabled" to false),
))

internal fun loginFlows() = obj("flows" to listOf(
    mapOf("type" to "m.login.password"),
    mapOf("type" to "m.login.sso", "identity_providers" to listOf(mapOf("id" to SSO_IDP, "name" to "Homeserver account"))),
    mapOf("type" to "m.login.token"),
    mapOf("type" to JWT_LOGIN),
))

internal fun Homeserver.login(b: JsonObject): JsonObject {
    // Only an identifier's user field is read, so the spec's third-party (m.id.thirdparty) and
    // phone (m.id.phone) identifiers find no account and end in the invalid username or password
    // M_FORBIDDEN.
    val account = when (b.str("type")) {
        "m.login.password" -> findUser(b.obj("identifier")?.str("user") ?: b.str("user"))?.takeIf { checkPassword(it, b.str("password")) }
            ?: throw forbidden("Invalid username or password")
        "m.login.token" -> loginTokens.remove(b.str("token"))?.takeIf { it.second > now }?.first
            ?: throw forbidden("Invalid login token")
        JWT_LOGIN -> b.str("token")?.let(::checkJwt)?.takeIf { it.str("aud") == serverName }?.let { findUser(it.str("sub")) }
            ?: throw forbidden("Invalid JWT")
        else -> throw MxError(400, "M_UNKNOWN", "Unknown login type ${b.str("type")}")
    }
    if (account.deactivated) throw MxError(403, "M_USER_DEACTIVATED", "This account has been deactivated")
    return newSession(account, b)
}

/** A new device and access token for [account]; a device id given again replaces that device. */
private fun Homeserver.newSession(account: Account, b: JsonObject): JsonObject {
    val deviceId = b.str("device_id") ?: (1..10).map { ('A'..'Z').random() }.joinToString("")
    // A known device id gets a fresh Device with an empty inbox and no transaction ids, so
    // to-device messages queued for it are lost; the Matrix spec treats a known device id as the
    // same device.
    account.devices.remove(deviceId)?.let { tokens.remove(it.token) }
    val device = Device(deviceId, account, newId("syt_", 24), b.str("initial_device_display_name"))
    account.devices[deviceId] = device
    tokens[device.token] = device
    return obj("user_id" to account.id, "access_token" to device.token, "device_id" to deviceId, "home_server" to serverName)
}

/** The SSO page: this server is its own identity provider, signing in with its account passwords. */
internal fun Homeserver.ssoForm(r: Req, idp: String?): Reply {
    if (idp != null && idp != SSO_IDP) throw notFound("Unknown identity provider")
    val redirect = r.query["redirectUrl"] ?: throw missing("redirectUrl")
    val action = "/_matrix/client/v3/login/sso/redirect?redirectUrl=" + URLEncoder.encode(redirect, Charsets.UTF_8)
    val page = """<!DOCTYPE html><html><body><form method="post" action="$action"><p>Sign in to $serverName</p>
        |<input name="user" placeholder="User name"> <input name="password" type="password" placeholder="Password">
        |<button type="submit">Sign in</button></form></body></html>""".trimMargin()
    return Reply(200, "text/html; charset=utf-8", page.toByteArray())
}

/** The SSO form's answer: back to the client's redirectUrl with a one-time login token. */
internal fun Homeserver.ssoSubmit(r: Req): Reply {
    val redirect = r.query["redirectUrl"] ?: throw missing("redirectUrl")
    val form = parseQuery(String(r.body, Charsets.UTF_8))
    val account = findUser(form["user"])?.takeIf { !it.deactivated && checkPassword(it, form["password"]) }
        ?: throw forbidden("Invalid username or password")
    val token = newId("", 18)
    loginTokens[token] = account to now + 120_000
    val location = redirect + (if ('?' in redirect) "&" else "?") + "loginToken=" + token
    return Reply(302, "text/plain", ByteArray(0), mapOf("Location" to location))
}

/**
 * User-interactive auth with the one-stage flow [stage]: a request without auth gets the flows and a
 * session (401); a failed stage gets M_FORBIDDEN (401); returns when [check] passes.
 */
private fun Homeserver.uia(auth: JsonObject?, stage: String, check: (JsonObject) -> Boolean) {
    val session = auth?.str("session")?.takeIf { it in uiaSessions } ?: newId("", 12).also { uiaSessions += it }
    val challenge = mapOf("session" to j(session), "flows" to j(listOf(mapOf("stages" to listOf(stage)))),
        "params" to JsonObject(emptyMap()), "completed" to JsonArray(emptyList()))
    if (auth?.str("type") == null) throw MxError(401, null, "", challenge)
    if (auth.str("type") != stage || !check(auth)) throw MxError(401, "M_FORBIDDEN", "Invalid password", challenge)
    uiaSessions -= session
}

internal fun Homeserver.register(r: Req): JsonObject {
    if (r.query["kind"] == "guest") throw forbidden("Guest access is disabled")
    val b = r.json
    val localpart = b.str("username")
    if (localpart != null) {
        if (!localpart.matches(Regex("[a-z0-9._=/+-]+"))) throw MxError(400, "M_INVALID_USERNAME", "User ID can only contain characters a-z, 0-9, or '=_-./+'")
        if ("@$localpart:$serverName" in accounts) throw MxError(400, "M_USER_IN_USE", "User ID already taken.")
    }
    uia(b.obj("auth"), "m.login.dummy") { true }
    val id = if (localpart != null) "@$localpart:$serverName"
        else generateSequence { "@u${(1..8).map { ('0'..'9').random() }.joinToString("")}:$serverName" }.first { it !in accounts }
    val account = Account(id, b.str("password")?.let { hashPassword(it) }).also { accounts[id] = it }
    return if (b.bool("inhibit_login") == true) obj("user_id" to id, "home_server" to serverName) else newSession(account, b)
}

internal fun Homeserver.logout(device: Device, all: Boolean): Reply {
    for (d in if (all) device.user.devices.values.toList() else listOf(device)) {
        device.user.devices.remove(d.id)
        tokens.remove(d.token)
    }
    changed.signalAll() // their waiting /sync calls end
    return ok()
}

/** Deactivation asks for the account password first (an account without one skips that step). */
internal fun Homeserver.deactivate(device: Device, b: JsonObject): JsonObject {
    val account = device.user
    if (account.passwordHash != null) {
        uia(b.obj("auth"), "m.login.password") { findUser(it.obj("identifier")?.str("user") ?: it.str("user")) === account && checkPassword(account, it.str("password")) }
    }
    for (room in rooms.values) if (room.membership(account.id) in setOf("join", "invite")) setMembership(room, account, account.id, "leave")
    account.deactivated = true
    account.displayname = null
    account.avatarUrl = null
    account.pushers.clear()
    logout(device, all = true)
    return obj("id_server_unbind_result" to "no-support")
}

internal fun Homeserver.openIdToken(account: Account): JsonObject {
    val token = newId("", 24)
    openIdTokens[token] = account to now + 3_600_000
    return obj("access_token" to token, "token_type" to "Bearer", "matrix_server_name" to serverName, "expires_in" to 3600)
}

/** The LiveKit URL and a token (JWT signed by this server) for the holder of a valid OpenID token. */
internal fun Homeserver.sfuGet(b: JsonObject): JsonObject {
    val room = b.str("room") ?: throw MxError(400, "M_BAD_JSON", "Missing room")
    val deviceId = b.str("device_id") ?: throw MxError(400, "M_BAD_JSON", "Missing device_id")
    val account = b.obj("openid_token")?.str("access_token")?.let { openIdTokens[it] }?.takeIf { it.second > now }?.first
        ?: throw MxError(401, "M_UNKNOWN_TOKEN", "Invalid OpenID token")
    val seconds = now / 1000
    val jwt = signJwt(obj("iss" to serverName, "sub" to "${account.id}:$deviceId", "name" to account.displayname, "nbf" to seconds, "exp" to seconds + 3600,
        "video" to mapOf("room" to room, "roomJoin" to true, "canPublish" to true, "canSubscribe" to true)))
    return obj("url" to sfuUrl, "jwt" to jwt)
}

internal fun Homeserver.profile(userId: String): JsonObject {
    val account = accounts[userId]?.takeIf { !it.deactivated } ?: throw notFound("Profile was not found")
    return obj("displayname" to account.displayname, "avatar_url" to account.avatarUrl)
}

/** Sets the display name or avatar and repeats it in the member event of every joined room. */
internal fun Homeserver.setProfile(account: Account, field: String, b: JsonObject): JsonObject {
    when (field) {
        "displayname" -> account.displayname = b.str("displayname")?.ifEmpty { null } // an empty name is none
        "avatar_url" -> account.avatarUrl = b.str("avatar_url")
        else -> throw MxError(400, "M_UNRECOGNIZED", "Unknown profile field $field")
    }
    for (room in rooms.values) if (room.membership(account.id) == "join") setMembership(room, account, account.id, "join")
    return obj()
}

internal fun Homeserver.searchUsers(b: JsonObject): JsonObject {
    val term = (b.str("search_term") ?: throw missing("search_term")).lowercase()
    val limit = b.long("limit")?.toInt() ?: 10
    val found = accounts.values.filter { !it.deactivated && (term in it.id.lowercase() || it.displayname?.lowercase()?.contains(term) == true) }.sortedBy { it.id }
    return obj("limited" to (found.size > limit),
        "results" to found.take(limit).map { mapOf("user_id" to it.id, "display_name" to it.displayname, "avatar_url" to it.avatarUrl) })
}

/** As a homeserver times users out: one with no /sync under way that neither synced nor set a presence for 30 s is offline. */
internal fun presenceState(a: Account) = if (a.syncing == 0 && now - maxOf(a.lastSync, a.lastActive) > 30_000) "offline" else a.presence

internal fun presenceContent(a: Account) = presenceState(a).let { state -> obj("presence" to state, "last_active_ago" to a.lastActive.takeIf { it > 0 }?.let { now - it },
    "currently_active" to (state == "online" && now - a.lastActive < 60_000), "status_msg" to a.statusMsg) }

internal fun Homeserver.presence(userId: String) = presenceContent(accounts[userId] ?: throw notFound("Unknown user"))

internal fun Homeserver.setPresence(account: Account, b: JsonObject): JsonObject {
    account.presence = b.str("presence")?.takeIf { it in PRESENCE } ?: throw MxError(400, "M_INVALID_PARAM", "Invalid presence state")
    account.statusMsg = b.str("status_msg")
    account.lastActive = now
    account.presencePos = ++stream
    return obj()
}

/** Adds or replaces a pusher (kind null deletes it); without append, the same app id and key go from every account. */
internal fun Homeserver.setPusher(account: Account, b: JsonObject): JsonObject {
    val appId = b.str("app_id") ?: throw missing("app_id")
    val pushkey = b.str("pushkey") ?: throw missing("pushkey")
    val same = { p: JsonObject -> p.str("app_id") == appId && p.str("pushkey") == pushkey }
    for (a in if (b.bool("append") == true) listOf(account) else accounts.values) a.pushers.removeIf(same)
    if (b.str("kind") != null) {
        listOf("app_display_name", "device_display_name", "lang", "data").firstOrNull { it !in b }?.let { throw missing(it) }
        account.pushers += JsonObject(b - "append")
    }
    return obj()
}

/**
 * Only rules the account has put are listed; the server-default rules the Matrix spec defines,
 * with ids starting with .m.rule., are not included.
 */
internal fun pushRules(account: Account) =
    obj("global" to RULE_KINDS.associateWith { account.pushRules[it]?.values?.toList().orEmpty() })

private fun ruleKind(path: List<String>): String {
    if (path[0] != "global") throw MxError(400, "M_INVALID_PARAM", "Unknown push rule scope")
    return path[1].takeIf { it in RULE_KINDS } ?: throw MxError(400, "M_INVALID_PARAM", "Unknown push rule kind")
}

internal fun pushRule(account: Account, path: List<String>): JsonObject =
    account.pushRules[ruleKind(path)]?.get(path[2]) ?: throw notFound("Unknown push rule")

/**
 * The spec's before and after query parameters are not read: a new rule is appended at the end of
 * its kind, and a replaced rule keeps its place in the LinkedHashMap.
 */
internal fun Homeserver.putPushRule(account: Account, path: List<String>, b: JsonObject): JsonObject {
    val kind = ruleKind(path)
    if (path[2].startsWith(".")) throw MxError(400, "M_INVALID_PARAM", "Rule ids starting with '.' are reserved")
    val actions = b["actions"] as? JsonArray ?: throw missing("actions")
    account.pushRules.getOrPut(kind) { LinkedHashMap() }[path[2]] =
        obj("rule_id" to path[2], "default" to false, "enabled" to true, "actions" to actions, "conditions" to b["conditions"], "pattern" to b.str("pattern"))
    account.accountData["m.push_rules"] = Stamped(++stream, pushRules(account))
    return obj()
}

internal fun Homeserver.deletePushRule(account: Account, path: List<String>): JsonObject {
    account.pushRules[ruleKind(path)]?.remove(path[2]) ?: throw notFound("Unknown push rule")
    account.accountData["m.push_rules"] = Stamped(++stream, pushRules(account))
    return obj()
}

internal fun Homeserver.upload(r: Req): JsonObject {
    if (r.body.size > Homeserver.MAX_UPLOAD) throw MxError(413, "M_TOO_LARGE", "Cannot upload files larger than ${Homeserver.MAX_UPLOAD} bytes")
    val id = newId("", 18)
    media[id] = Media(r.contentType ?: "application/octet-stream", r.query["filename"], r.body)
    return obj("content_uri" to "mxc://$serverName/$id")
}

/** Download and thumbnail (thumbnails are the original content). Authenticated under /_matrix/client/v1/media. */
internal fun Homeserver.download(r: Req, path: List<String>): Reply {
    if (r.authMedia) auth(r)
    // Only media under this server's own name is found; a media id under any other server name
    // gets 404, where a homeserver would fetch it from that server.
    val m = media[path[1]]?.takeIf { path[0] == serverName } ?: throw notFound("Media not found")
    val name = path.getOrNull(2) ?: m.fileName
    val disposition = "inline" + (name?.let { "; filename*=utf-8''" + URLEncoder.encode(it, Charsets.UTF_8).replace("+", "%20") } ?: "")
    return Reply(200, m.contentType, m.bytes, mapOf("Content-Disposition" to disposition))
}

internal fun Homeserver.sendToDevice(device: Device, type: String, txnId: String, b: JsonObject): JsonObject {
    if (device.txns.put("sendToDevice/$txnId", "") != null) return obj()
    val messages = b.obj("messages") ?: throw missing("messages")
    for ((userId, perDevice) in messages) {
        // Messages for users without a local account are dropped without an error, where the
        // Matrix spec has them forwarded to those users' own servers.
        val target = accounts[userId] ?: continue
        for ((deviceId, content) in perDevice as? JsonObject ?: continue) {
            val devices = if (deviceId == "*") target.devices.values else listOfNotNull(target.devices[deviceId])
            for (d in devices) d.inbox += ++stream to obj("type" to type, "sender" to device.user.id, "content" to content)
        }
    }
    return obj()
}

internal fun Homeserver.reportUser(reporter: Account, userId: String, b: JsonObject): JsonObject {
    if (userId !in accounts) throw notFound("User not found")
    println("report: ${reporter.id} reported $userId: ${b["reason"] ?: JsonNull}")
    return obj()
}
