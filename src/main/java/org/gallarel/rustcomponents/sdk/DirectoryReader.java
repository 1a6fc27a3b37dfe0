/*
 * Static helpers that parse two structures from a byte buffer: a directory, which is a name plus
 * entries each holding a name, a size and an optional kind, and a room entry, which is a key plus
 * an entry list. Both read length-prefixed UTF-8 strings and advance the buffer in place, so the
 * caller must position it at the structure's start.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.Charsets;
import unnamed.Directory;
import unnamed.DirectoryEntry;
import unnamed.EntryKind;
import unnamed.RoomEntry;

public abstract class DirectoryReader implements FfiConverterRustBuffer {

  /** Read a directory from the ByteBuffer. */
  public static Directory readDirectory(ByteBuffer buf) {
    byte[] tmpBytes;
    byte[] tmpBytes2;
    tmpBytes = new byte[buf.getInt()];
    buf.get(tmpBytes);
    var string = new String(tmpBytes, Charsets.UTF_8);
    var size = buf.getInt();
    var filesList = new ArrayList<DirectoryEntry>(size);
    for (int i = 0; i < size; i++) {
      tmpBytes2 = new byte[buf.getInt()];
      buf.get(tmpBytes2);
      var nameString = new String(tmpBytes2, Charsets.UTF_8);
      var sizeLong = buf.getLong();
      // Each entry's kind is preceded by a presence byte; only a nonzero byte makes EnumConverter
      // read the kind.
      var kindPresent = buf.get();
      DirectoryEntry fileEntry = new DirectoryEntry();
      fileEntry.name = nameString;
      fileEntry.size = sizeLong;
      fileEntry.kind = kindPresent == 0 ? null : (EntryKind) EnumConverter.INSTANCE.read(buf);
      filesList.add(fileEntry);
    }

    Directory stringList = new Directory();
    stringList.name = string;
    stringList.entries = filesList;
    return stringList;
  }

  /** A room entry: its key, then its entries as EntryListConverter writes them. */
  public static RoomEntry readEntry(ByteBuffer buf) {
    RoomEntry entry = new RoomEntry();
    byte[] keyBytes = new byte[buf.getInt()];
    buf.get(keyBytes);
    entry.key = new String(keyBytes, Charsets.UTF_8);
    // The list starts right after the key and is read by EntryListConverter from the current
    // position.
    entry.value = (List) EntryListConverter.INSTANCE.read(buf);
    return entry;
  }
}
