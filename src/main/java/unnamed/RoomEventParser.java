/*
 * Parses room event JSON strings into members, rate limits, presence and mentions, and builds a
 * filtered, sorted member list. Each parser goes through parseJsonObject, which gives null for
 * invalid or non-object JSON. Fields are then read defensively: wrong types, JSON null and
 * out-of-range values become null or a default. parseLongField is shared by the rate-limit reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

abstract public class RoomEventParser {
    public static final Lazy2 lazyJson = MediaEventUtils.createPrettyPrinter(new Provider(28));

    /** The parser's defaults (its lenient Json), as StatusComponents names them. */
    public static final Lazy2 defaults = lazyJson;

    public static final Ordering ordering;
    /**
     * Matches an @ at the start or after whitespace, followed by up to 32 characters that are
     * neither whitespace nor @, running to the end of the text. Only a trailing mention can match.
     */
    public static final MentionRegex mentionPattern = new MentionRegex("(^|\\s)@([^\\s@]{0,32})$");

    static {
        SortKeyComparator sortKey = new SortKeyComparator(13);
        Ordering ordering1 = new Ordering(5, sortKey);
        ordering = new Ordering(4, ordering1);
    }

    /**
     * Returns null when the event is not an object or lacks a joined object. Otherwise it returns
     * one Value per key starting with @, in the object's iteration order. An entry whose value is
     * not an object still gives a member, with null name and avatar.
     */
    public static ArrayList parseRoomMembers(String event) {
        JsonObject o = parseJsonObject(event);
        JsonElement b = null;
        JsonObject map = null;
        if (o != null) {
            b = (JsonElement) o.get("joined");
        }

        if (b instanceof JsonObject) {
            map = (JsonObject) b;
        }
        JsonObject object = map;

        if (object == null) return null;

        ArrayList list = new ArrayList();

        for (Map.Entry entry : (Set<Map.Entry>) (Set) object.entrySet()) {
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();

            // Only keys that look like user ids ("@...") describe members
            Value member = null;
            if (StringReplaceKt.startsWith(key, "@", false)) {
                JsonObject co = null;
                if (value instanceof JsonObject) {
                    co = (JsonObject) value;
                }

                JsonElement elem8 = null;
                if (co != null) {
                    elem8 = (JsonElement) co.get("display_name");
                }

                JsonPrimitive displayNamePrimitive = null;
                if (elem8 instanceof JsonPrimitive) {
                    displayNamePrimitive = (JsonPrimitive) elem8;
                }

                String displayName = null;
                if (displayNamePrimitive != null) {
                    InlineClassDescriptor descriptor = JsonUtils.literalDescriptor;
                    // JsonNull is itself a JsonPrimitive whose content is the text null, so it is
                    // excluded explicitly. A blank name counts as absent too.
                    if (!(displayNamePrimitive instanceof JsonNull)) {
                        displayName = displayNamePrimitive.getContent();
                    }
                    if (displayName != null && StringExtensions.isBlank(displayName)) {
                        displayName = null;
                    }

                }

                JsonElement elem9 = null;
                if (co != null) {
                    elem9 = (JsonElement) co.get("avatar_url");
                }

                JsonPrimitive avatarPrimitive = null;
                if (elem9 instanceof JsonPrimitive) {
                    avatarPrimitive = (JsonPrimitive) elem9;
                }

                String avatarUrl = null;
                if (avatarPrimitive != null) {
                    InlineClassDescriptor descriptor = JsonUtils.literalDescriptor;
                    String b1 = null;
                    if (avatarPrimitive instanceof JsonNull) {
                        avatarUrl = b1;
                    } else {
                        b1 = avatarPrimitive.getContent();
                        avatarUrl = b1;
                    }
                    if (avatarUrl == null || !StringReplaceKt.startsWith(
                            avatarUrl,
                            "mxc://",
                            false
                    )) avatarUrl = null;
                }

                member = new Value(key, displayName, avatarUrl);
            }

            if (member == null) continue;

            Value added = (Value) member;
            list.add(added);
        }

        return list;
    }

    /**
     * Returns null when the field is missing, quoted, unparsable, infinite, NaN or below 1.
     * Fractions are truncated, so 2.9 gives 2 and 0.5 gives null. Values past the long range
     * saturate at Long.MAX_VALUE through the cast.
     */
    public static final Long parseLongField(JsonObject object, String str) {
        JsonElement b = (JsonElement) object.get(str);
        JsonPrimitive primitive = null;
        if (b instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) b;
        }

        if (primitive != null) {
            if (primitive.isString()) primitive = null;

            if (primitive != null) {
                InlineClassDescriptor descriptor = JsonUtils.literalDescriptor;

                Double parsed = NumberParser.parseDoubleOrNull(primitive.getContent());
                if (parsed != null) {
                    double doubleValue = parsed.doubleValue();
                    if (!(Math.abs(doubleValue) <= Double.MAX_VALUE) || !(doubleValue >= 1.0)) {
                        parsed = null;
                    }

                    if (parsed != null) {
                        return (long) parsed.doubleValue();
                    }
                }
            }
        }

        return null;
    }

    public static RateLimits parseRateLimits(String event, String serverName) {
        JsonObject root = parseJsonObject(event);
        if (root != null) {
            JsonElement versionElement = null;
            String sender = null;
            JsonPrimitive senderPrimitive = null;
            JsonElement elem = root.get("sender");
            if (elem instanceof JsonPrimitive) {
                senderPrimitive = (JsonPrimitive) elem;
            }

            String senderValue = null;
            if (senderPrimitive != null) {
                InlineClassDescriptor descriptor = JsonUtils.literalDescriptor;

                if (!(senderPrimitive instanceof JsonNull)) {
                    senderValue = senderPrimitive.getContent();
                }

                sender = senderValue;
            }

            // For serverName s the sender must equal @servicebot:s exactly; a missing sender never
            // matches.
            if (CallRenderUtils.equalsNullSafe(sender, "@servicebot:".concat(serverName))) {
                JsonObject content = null;
                JsonElement b = root.get("content");
                if (b instanceof JsonObject) {
                    content = (JsonObject) b;
                }

                if (content != null) {
                    versionElement = content.get("version");
                }

                JsonPrimitive versionPrimitive = null;
                if (versionElement instanceof JsonPrimitive) {
                    versionPrimitive = (JsonPrimitive) versionElement;
                }

                if (versionPrimitive != null) {
                    if (versionPrimitive.isString()) versionPrimitive = null;

                    if (versionPrimitive != null) {
                        InlineClassDescriptor descriptor = JsonUtils.literalDescriptor;
                        Double version = NumberParser.parseDoubleOrNull(versionPrimitive.getContent());

                        if (version != null && !(version.doubleValue() < 1.0)) {
                            Long parseLongField = parseLongField(content, "max_messages_per_minute");
                            int messagesPerMinute = 20;
                            if (parseLongField != null) {
                                long longValue = parseLongField.longValue();
                                // Defaults to 20 when the field is absent or invalid. Larger
                                // values are clamped, so 3000000000 becomes 2147483647. No lower
                                // clamp is needed because parseLongField never returns less than
                                // 1.
                                messagesPerMinute = (int) (longValue > 2147483647L ? 2147483647L : longValue);
                            }

                            Long m = parseLongField(content, "max_media_bytes");
                            // Defaults to 52428800, which is 50 × 1024 × 1024.
                            long maxMediaBytes = m != null ? m.longValue() : 52428800L;

                            return new RateLimits(messagesPerMinute, maxMediaBytes);
                        }
                    }

                }
            }
        }

        return null;

    }

    /**
     * Returns the trailing mention and the index where it starts, or null when the text does not
     * end in one.
     */
    public static MentionMatch findMention(String s) {
        MatchResult2 match = MentionRegex.find(mentionPattern, s);
        if (match == null) return null;

        GroupList groups = (GroupList) match.getGroupValues();
        String str = (String) groups.get(2);

        // Group 2 is the text after the @, so the result points at the @ itself. For "hi @al", 6 -
        // 2 - 1 gives 3.
        return new MentionMatch(s.length() - str.length() - 1, str);
    }

    /**
     * Any exception during parsing becomes null, and so does valid JSON that is not an object,
     * such as an array.
     */
    public static JsonObject parseJsonObject(String str) {
        Object result = null;
        try {
            JsonElement element = lazyJson.parseToJsonElement(str);
            Object object = null;
            if (element instanceof JsonObject) {
                object = (JsonObject) element;
            }
            result = object;
        } catch (Throwable e) {
            result = new Failure(e);
        }

        return (JsonObject) (!(result instanceof Failure) ? result : null);
    }

    /**
     * Chains stages, each taking the previous one as its source. The first is a member filter
     * given roomId, the bot id and set, followed by a MemberCollector and a filter on the query.
     * Next comes a mapping that uses map and bufferSize, and last a Merger with the shared
     * ordering. SequenceUtils.toList builds the result from that final stage.
     */
    public static List createEventFlow(
            List list,
            Map map,
            String roomId,
            Set set,
            long bufferSize,
            String q
    ) {
        // The bot id takes the text after ':' in roomId, with an empty server part when roomId has
        // no colon.
        String senderId = "@servicebot:".concat(StringExtensions.substringAfter(':', roomId, ""));
        // Lowercasing with Locale.ROOT keeps the match independent of the device language.
        String s = StringExtensions.trim(q).toString().toLowerCase(Locale.ROOT);

        IterableSequence selectMap = new IterableSequence(1, list);

        MemberFilter memberFilter = new MemberFilter(
                0,
                roomId,
                senderId,
                set
        );

        FilteredIterable filtered = new FilteredIterable(selectMap, true, memberFilter);

        Provider provider = new Provider(29);

        MemberCollector collected = new MemberCollector(filtered, provider, 0);

        QueryFilter queryFilter = new QueryFilter(s, 9);

        FilteredIterable matching = new FilteredIterable(collected, true, queryFilter);

        CallbackProvider callback = new CallbackProvider(map, bufferSize, 1);

        Mapper mapped = new Mapper(matching, callback);
        Ordering ordering1 = ordering;
        Merger merger = new Merger(3, mapped, ordering1);
        List result = SequenceUtils.toList(merger);
        return result;
    }

    /**
     * Returns Presence.UNKNOWN when the event is not an object, or when presence is missing, not a
     * primitive, or JSON null.
     */
    public static Presence parsePresence(long currentTimeMs, String event) {
        JsonObject root = parseJsonObject(event);
        Presence unknown = Presence.UNKNOWN;
        if (root == null) return unknown;

        JsonElement elem = root.get("presence");
        JsonPrimitive presencePrimitive = null;
        if (elem instanceof JsonPrimitive) {
            presencePrimitive = (JsonPrimitive) elem;
        }

        String presenceValue = null;
        if (presencePrimitive == null) return unknown;

        InlineClassDescriptor descriptor = JsonUtils.literalDescriptor;
        if (!(presencePrimitive instanceof JsonNull)) {
            presenceValue = presencePrimitive.getContent();
        }
        if (presenceValue == null) return unknown;

        Long lastActiveAgo = null;
        JsonElement b = root.get("last_active_ago");
        JsonPrimitive lastActivePrimitive = null;

        if (b instanceof JsonPrimitive) {
            lastActivePrimitive = (JsonPrimitive) b;
        }

        JsonPrimitive activePrimitive = null;
        if (lastActivePrimitive != null) {
            // last_active_ago must be an unquoted integer. A quoted value, a negative one, or one
            // that fails to read as a long leaves the time null. Only JsonParseException is
            // caught.
            if (lastActivePrimitive.isString()) lastActivePrimitive = null;
            if (lastActivePrimitive != null) {
                Number e = null;
                try {
                    e = JsonUtils.getLongValue(lastActivePrimitive);
                } catch (JsonParseException jsonParseException) {
                }

                if (e == null || e.longValue() < 0) {
                    e = null;
                }

                Number number = e;
                // The stored value is an absolute time: with currentTimeMs 10000 and
                // last_active_ago 4000 it is 6000.
                lastActiveAgo = number != null ? (Long.valueOf(currentTimeMs - number.longValue())) : null;
            }
        }


        JsonElement elem1 = root.get("currently_active");

        if (elem1 instanceof JsonPrimitive) {
            activePrimitive = (JsonPrimitive) elem1;
        }

        boolean bl = false;
        Boolean bl1 = null;
        if (activePrimitive != null) {
            Object activeValue = JsonUtils.getBooleanOrNull(activePrimitive);
            if (CallRenderUtils.equalsNullSafe(activeValue, Boolean.TRUE)) bl = true;

            Boolean bl2 = bl;
            bl1 = bl2;
        }

        // Only a JSON true counts as active; false, a missing field or a non-boolean all give
        // false.
        boolean currentlyActive = bl1 != null ? bl1.booleanValue() : false;

        PresenceState state = PresenceState.Unknown;
        // The hash only narrows the candidate and equals decides. offline gives Offline, online
        // gives Active or Online depending on currentlyActive, and unavailable gives Away.
        // Anything else stays Unknown.
        int hashCode = presenceValue.hashCode();

        if (hashCode != -1548612125) {
            if (hashCode != -1012222381) {
                if (hashCode == -665462704 && presenceValue.equals("unavailable")) {
                    state = PresenceState.Away;
                }
            } else if (presenceValue.equals("online")) {
                if (currentlyActive) state = PresenceState.Active;
                else state = PresenceState.Online;
            }
        } else if (presenceValue.equals("offline")) {
            state = PresenceState.Offline;
        }

        return new Presence(state, lastActiveAgo);
    }

    /**
     * Ordinals 0, 1 and 2 map to themselves. Ordinal 3 maps to 3 only when last seen within the
     * hour before currentTimeMs; otherwise it falls through to 9, as ordinal 4 also does.
     */
    public static int getPresenceSortKey(long currentTimeMs, Presence presence) {
        switch (presence.state.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                // Recently seen within the last hour
                Long lastActive = presence.lastActiveAt;
                // With currentTimeMs 5000000 and lastActive 2000000, the gap of 3000000 is within
                // 3600000 and qualifies. A lastActive later than currentTimeMs gives a negative
                // gap and also qualifies.
                if (lastActive == null || (currentTimeMs - lastActive) > 3600000L) break;
                return 3;
            case 4:
                return 9;
            default:
                Assertions.unreachable();
                return 0;
        }

        return 9;
    }
}
