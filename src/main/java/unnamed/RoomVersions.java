/*
 * Reads the default room version out of a capabilities JSON text, and builds the default
 * power-level map for a room version. getDefaultRoomVersion walks capabilities, then
 * m.room_versions, then default, returning null when the text fails to parse or any step is
 * missing or of the wrong type. getDefaultPowerLevels gives fixed levels per event type, raising
 * the tombstone level for versions listed in hydraRoomVersions.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlin.Pair;

public abstract class RoomVersions {
   /**
    * Versions in this set get a tombstone power level of 150 instead of 100.
    */
   public static final Set hydraRoomVersions = ArrayUtils.toSet(new String[]{"12", "org.gallarel.hydra.11"});

   public static String getDefaultRoomVersion(String roomVersions) {
      JsonObject parsedRoomVersions = JsonParsing.parseObjectOrNull(roomVersions);
      if (parsedRoomVersions == null) {
         return null;
      } else {
         JsonElement capabilities = parsedRoomVersions.get("capabilities");
         JsonObject capabilitiesObject = null;
         // A missing or non-object capabilities value leaves capabilitiesObject null, which makes
         // the next lookup yield null and ends the walk.
         if (capabilities instanceof JsonObject) {
            capabilitiesObject = (JsonObject)capabilities;
         }

         JsonElement inner = (capabilitiesObject != null ? capabilitiesObject.get("m.room_versions") : null);
         if (inner instanceof JsonObject) {
            final JsonObject default_key = (JsonObject)inner;

              if (default_key != null) {
                 final JsonElement defaultVersion = default_key.get("default");
                 if (defaultVersion != null) {
                     return TsUtil.contentOrNull(defaultVersion);
                 }
              }
         }
         return null;
      }
   }

   public static Map<String, Integer> getDefaultPowerLevels(String roomVersion) {
      // Example: roomVersion "12" gives m.room.tombstone 150, while "11" gives 100; all other
      // entries stay the same for every version.
      Pair[] pl = new Pair[]{
              new Pair("m.room.name", 50),
              new Pair("m.room.power_levels", 100),
              new Pair("m.room.history_visibility", 100),
              new Pair("m.room.canonical_alias", 50),
              new Pair("m.room.avatar", 50),
              new Pair("m.room.tombstone", IterableUtils.contains((Iterable)hydraRoomVersions, roomVersion) ? 150 : 100),
              new Pair("m.room.server_acl", 100),
              new Pair("m.room.encryption", 100),
              new Pair("org.gallarel.msc3401.call.member", 0),
              new Pair("m.call.member", 0)
      };
      return MapUtils.mapOf(pl);
   }
}
