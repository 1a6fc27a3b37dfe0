package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.Charsets;
import unnamed.Directory;
import unnamed.DirectoryEntry;
import unnamed.EntryKind;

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
      var kindPresent = buf.get();
      DirectoryEntry fileEntry = new DirectoryEntry();
      fileEntry.name = nameString;
      fileEntry.size = sizeLong;
      // A zero presence byte leaves kind null, and no enum tag is read for that entry.
      fileEntry.kind = kindPresent == 0 ? null : (EntryKind) EnumConverter.INSTANCE.read(buf);
      filesList.add(fileEntry);
    }

    Directory stringList = new Directory();
    stringList.name = string;
    stringList.entries = filesList;
    return stringList;
  }
}
