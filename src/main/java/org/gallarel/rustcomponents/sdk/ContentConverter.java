/*
 * Serializes message content as a 4-byte variant tag followed by that variant's fields: 1 is a
 * reference holding a 64-bit handle, 2 is text with three optional parts (caption, formatted body,
 * mentions), and 3 is a file with a name, a tag list, a flag byte and a kind. allocationSize gives
 * an upper bound on the bytes write uses, write emits the layout, and read parses it back in the
 * same field order. Formatted bodies and mention sets are handed to FormattedBodyConverter and
 * StringSetConverter. The three methods must change together, since a field added to one but not
 * the others misaligns every later read.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

import unnamed.Assertions;
import unnamed.BodyFormat;
import unnamed.Charsets;
import unnamed.ContinuationHandler;
import unnamed.CustomFormat;
import unnamed.ErrorLogger;
import unnamed.ExceptionLogger;
import unnamed.FileContent;
import unnamed.FileDetails;
import unnamed.FileKind;
import unnamed.FormattedBody;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.MessageContent;
import unnamed.ReferenceContent;
import unnamed.StringSet;
import unnamed.TextContent;

public final class ContentConverter implements FfiConverterRustBuffer {

  public static final ContentConverter INSTANCE = new ContentConverter();

  @Override
  public final long allocationSize(Object value) {
    MessageContent score = (MessageContent) value;
    // getClass() is called only so a null value throws NullPointerException before any branching.
    score.getClass();
    if (score instanceof ReferenceContent) {
      // 4-byte tag plus the 8-byte handle.
      return (12);
    } else if (score instanceof TextContent) {
      TextContent text = (TextContent) score;
      // An absent caption costs one presence byte; a present one costs 1 presence + 4 length + up
      // to 3 UTF-8 bytes per UTF-16 char, so "hi" reserves 5 + 6 = 11 bytes though write uses only
      // 7.
      long string = text.caption == null ? 1 : (long) 5 + (long) text.caption.length() * (long) 3;

      long formattedBodySize;
      if (text.formatted == null) {
        formattedBodySize = 1;
      } else {
        BodyFormat format = text.formatted.format;
        long formatSize;
        // A ContinuationHandler format is only its 4-byte tag; a CustomFormat adds a 4-byte length
        // and up to 3 bytes per char of its name.
        if (format instanceof ContinuationHandler) {
          formatSize = (long) 4;
        } else if (format instanceof CustomFormat) {
          formatSize = (long) 8 + (long) ((CustomFormat) format).formatName.length() * (long) 3;
        } else {
          Assertions.fail();
          return 0L;
        }
        formattedBodySize =
            ListUtils.sizeOfOption(
                text.formatted.body.length(), (long) 3, (long) 4, formatSize, (long) 1);
      }

      long mentionSizeOfByte = 1;
      if (text.mentions != null) {
        ArrayList sizes = new ArrayList(ListMapper.capacityOf(text.mentions.items, 10));
        for (Object item : (Iterable<?>) text.mentions.items) {
          String mention = (String) item;
          mention.getClass();
          ListUtils.addLong(mention.length() * 3L + 4L, sizes);
        }
        // Adds 1 presence byte, 4 for the string count and 1 for the set's trailing flag, matching
        // StringSetConverter's 5-byte overhead plus the presence byte.
        mentionSizeOfByte = ListSum.sum(sizes) + 6L;
      }
      // The leading 4 is the variant tag. Example: caption "hi", no formatted body and no mentions
      // gives 4 + 11 + 1 + 1 = 17.
      return (long) 4 + string + formattedBodySize + mentionSizeOfByte;

    } else if (score instanceof FileContent) {
      FileDetails details = ((FileContent) score).details;
      details.getClass();
      long nameSize = details.name.length() * 3L + 4L;
      ArrayList tags = details.tags;
      ArrayList sizes = new ArrayList(ListMapper.capacityOf(tags, 10));
      int count = tags.size();
      for (int i = 0; i < count; i++) {
        String tag = (String) tags.get(i);
        tag.getClass();
        ListUtils.addLong(tag.length() * 3L + 4L, sizes);
      }
      // Tag strings plus their 4-byte count, then the name, 5 for the flag byte and 4-byte kind,
      // and 4 for the variant tag.
      return ListSum.sum(sizes) + 4L + nameSize + 5L + 4L;
    } else {
      Assertions.fail();
      return 0L;
    }
  }

  @Override
  public final void write(Object value, ByteBuffer buf) {
    MessageContent score = (MessageContent) value;
    score.getClass();
    if (score instanceof ReferenceContent) {
      // These tag values must match the cases that read checks.
      buf.putInt(1);
      buf.putLong(((ReferenceContent) score).handle.getValue());
    } else if (score instanceof TextContent) {
      buf.putInt(2);
      TextContent text = (TextContent) score;
      // Each optional part is a presence byte, 0 for absent or 1 followed by the value.
      if (text.caption == null) {
        buf.put((byte) 0);
      } else {
        buf.put((byte) 1);
        ByteBuffer encoded =
            ListUtils.encodeToBuffer(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, text.caption);
        ListUtils.putBuffer(encoded, buf, encoded);
      }

      if (text.formatted == null) {
        buf.put((byte) 0);
      } else {
        buf.put((byte) 1);
        FormattedBodyConverter.INSTANCE.writeBody(text.formatted, buf);
      }

      if (text.mentions == null) {
        buf.put((byte) 0);
      } else {
        buf.put((byte) 1);
        StringSetConverter.INSTANCE.writeBody(text.mentions, buf);
      }
    } else if (score instanceof FileContent) {
      buf.putInt(3);
      FileDetails details = ((FileContent) score).details;
      details.getClass();
      ByteBuffer encodedName =
          ListUtils.encodeToBuffer(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, details.name);
      ListUtils.putBuffer(encodedName, buf, encodedName);
      ArrayList tags = details.tags;
      int count = ListUtils.writeSize(tags, buf);
      for (int i = 0; i < count; i++) {
        String tag = (String) tags.get(i);
        tag.getClass();
        ByteBuffer encodedTag =
            ListUtils.encodeToBuffer(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, tag);
        ListUtils.putBuffer(encodedTag, buf, encodedTag);
      }
      buf.put(details.flag);
      // The kind is written as ordinal + 1, so wire values start at 1 and read subtracts 1.
      buf.putInt(details.kind.ordinal() + 1);
    } else {
      Assertions.fail();
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue value) {
    return (MessageContent) ConverterHelper.liftFromRustBuffer(this, value);
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // A tag outside 1..3 is logged and null is returned, with the buffer left just past the tag.
    int tag = buf.getInt();
    if (tag != 1) {
      if (tag != 2) {
        if (tag != 3) {
          ErrorLogger.error("invalid enum value, something is very wrong!!");
          return null;
        }
        // Strings are read as a 4-byte length followed by that many UTF-8 bytes.
        byte[] nameBytes = new byte[buf.getInt()];
        buf.get(nameBytes);
        String name = new String(nameBytes, Charsets.UTF_8);
        int tagCount = buf.getInt();
        ArrayList tags = new ArrayList(tagCount);
        for (int i = 0; i < tagCount; i++) {
          byte[] tagBytes = new byte[buf.getInt()];
          buf.get(tagBytes);
          tags.add(new String(tagBytes, Charsets.UTF_8));
        }
        byte flag = buf.get();
        FileDetails details = null;
        FileKind kind = null;
        try {
          // A kind of 0 or one past the enum's end indexes out of range; that is logged, kind
          // stays null, and the returned FileContent has null details.
          kind = FileKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
          ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
        }
        if (kind != null) {
          details = new FileDetails();
          details.name = name;
          details.tags = tags;
          details.flag = flag;
          details.kind = kind;
        }
        return new FileContent(details);
      }

      String caption;
      // Presence bytes are only compared with 0, so any nonzero byte means present.
      if (buf.get() == 0) {
        caption = null;
      } else {
        byte[] captionBytes = new byte[buf.getInt()];
        buf.get(captionBytes);
        caption = new String(captionBytes, Charsets.UTF_8);
      }

      FormattedBody formatted =
          buf.get() == 0 ? null : (FormattedBody) FormattedBodyConverter.INSTANCE.read(buf);

      StringSet mentions = null;
      if (buf.get() != 0) {
        mentions = (StringSet) StringSetConverter.INSTANCE.read(buf);
      }

      return new TextContent(caption, formatted, mentions);
    } else {
      // Tag 1: the handle is the next 8 bytes.
      long handle = buf.getLong();
      return new ReferenceContent(new RawHandle(handle));
    }
  }
}
