/*
 * Serializes a six-variant sealed event type to and from a ByteBuffer. Each value starts with a
 * 4-byte tag from 1 to 6, chosen by instanceof, followed by that variant's payload. allocationSize
 * adds the tag to each payload's size and counts up to 3 UTF-8 bytes per UTF-16 char for inline
 * strings. read reverses write field by field, in the same order. Maps, info lists, nullable
 * strings and the tagged value are handled by other converters. Any change to a variant's field
 * order must therefore be made in allocationSize, write and read together.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

import unnamed.Assertions;
import unnamed.Charsets;
import unnamed.EncoderInfoRecord;
import unnamed.ErrorLogger;
import unnamed.EventFive;
import unnamed.EventFour;
import unnamed.EventOne;
import unnamed.EventSix;
import unnamed.EventThree;
import unnamed.EventTwo;
import unnamed.InfoItem;
import unnamed.InfoMarker;
import unnamed.InfoReference;
import unnamed.InnerRecord;
import unnamed.ListUtils;
import unnamed.MapUtils;
import unnamed.MapValue;
import unnamed.OptionalRecord;
import unnamed.SealedEvent;
import unnamed.StringMap;
import unnamed.TaggedValue;

public final class SealedEventConverter implements FfiConverter {
  public static final SealedEventConverter INSTANCE = new SealedEventConverter();

  @Override
  public final long allocationSize(Object obj) {
    SealedEvent param = (SealedEvent) obj;
    // A null event throws NullPointerException here.
    param.getClass();
    if (param instanceof EventOne) {
      StringMap param2 = ((EventOne) param).value;
      // The extra 4 bytes cover the variant tag.
      return (MapConverter.INSTANCE.computeSize(param2) + 4L);
    }
    boolean isEventTwo = param instanceof EventTwo;
    // One flag byte is the whole cost of an absent optional string.
    long absentSize = 1L;
    if (isEventTwo) {
      String param3 = ((EventTwo) param).value;
      // Example: the value "abc" gives 3*3+5+4 = 18 bytes (9 text, 4 length, 1 flag, 4 tag). A
      // null value gives 1+4 = 5 bytes.
      return ((param3 != null ? param3.length() * 3L + 5L : absentSize) + 4L);
    }
    if (param instanceof EventThree) {
      StringMap param4 = ((EventThree) param).value;
      return (MapConverter2.INSTANCE.computeSize(param4) + 4L);
    }
    if (param instanceof EventFour) {
      EncoderInfoRecord param5 = ((EventFour) param).value;
      // The five lists are summed in the same order write emits them, and 4 bytes are added for
      // the tag.
      long itemsSize = InfoItemListConverter.INSTANCE.computeSize(param5.items);
      ArrayList references = param5.references;
      InfoReferenceListConverter referenceLists = InfoReferenceListConverter.INSTANCE;
      long withReferences = referenceLists.computeSize(references) + itemsSize;
      ArrayList markers = param5.markers;
      InfoMarkerListConverter markerLists = InfoMarkerListConverter.INSTANCE;
      long withMarkers = markerLists.computeSize(markers) + withReferences;
      long withExtraMarkers = markerLists.computeSize(param5.extraMarkers) + withMarkers;
      return (referenceLists.computeSize(param5.extraReferences) + withExtraMarkers + 4L);
    }
    if (param instanceof EventFive) {
      // This is the tag (4), the length prefix (4) and up to 3 bytes per char. For example, "hi"
      // gives 14.
      return (((EventFive) param).value.length() * 3L + 8L);
    }
    if (param instanceof EventSix) {
      EventSix value = (EventSix) param;
      // Here 8 covers the variant tag plus the first string's length prefix.
      long firstSize = value.first.length() * 3L + 8L;
      String second = value.second;
      long withSecond = firstSize + (second == null ? 1L : second.length() * 3L + 5L);
      InnerRecord inner = value.third.value;
      String innerFirst = inner.first;
      long innerFirstSize = innerFirst == null ? 1L : innerFirst.length() * 3L + 5L;
      String innerSecond = inner.second;
      // The 4 bytes counted here match the putInt(1) discriminant that write places before the
      // inner record's two nullable strings.
      long withThird = innerFirstSize + (innerSecond == null ? 1L : innerSecond.length() * 3L + 5L) + 4L + withSecond;
      TaggedValue fourth = value.fourth;
      // A present tagged value costs 3n+25 bytes: 1 flag, 4 kind, 4 length, the text, and two
      // 8-byte longs.
      return (withThird + (fourth != null ? fourth.text.length() * 3L + 25L : absentSize));
    }
    // Only a SealedEvent subclass outside the six handled above reaches this call.
    Assertions.unreachable();
    return (0L);
  }

  @Override
  public final void write(Object obj, ByteBuffer buf) {
    // secondEncoder.encode below can throw the checked CharacterCodingException. Catching
    // Throwable and rethrowing through sneakyThrow lets write avoid declaring it.
    try {
      SealedEvent param = (SealedEvent) obj;
      param.getClass();
      if (param instanceof EventOne) {
        // Tag numbers written here must equal the case labels in read.
        buf.putInt(1);
        StringMap param2 = ((EventOne) param).value;
        MapConverter.INSTANCE.writeValue(param2, buf);
        return;
      }
      boolean isEventTwo = param instanceof EventTwo;
      // This counter is used only by the final extraReferences loop.
      int index = 0;
      if (isEventTwo) {
        buf.putInt(2);
        String param3 = ((EventTwo) param).value;
        // A null value writes just the 0 flag. No length or bytes follow.
        if (param3 == null) {
          buf.put((byte) 0);
          return;
        }
        buf.put((byte) 1);
        ByteBuffer encoded = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, param3);
        ListUtils.putWithLength(encoded, buf, encoded);
        return;
      }
      if (param instanceof EventThree) {
        buf.putInt(3);
        StringMap param4 = ((EventThree) param).value;
        MapConverter2.INSTANCE.writeValue(param4, buf);
        return;
      }
      if (param instanceof EventFour) {
        buf.putInt(4);
        EncoderInfoRecord param5 = ((EventFour) param).value;
        param5.getClass();
        ArrayList items = param5.items;
        // putSize writes the list's element count, and the count it returns bounds the loop.
        int itemCount = ListUtils.putSize(items, buf);
        int itemIndex = 0;
        while (itemIndex < itemCount) {
          Object element = items.get(itemIndex);
          itemIndex++;
          InfoItemConverter.write((InfoItem) element, buf);
        }
        // References follow items. read expects the same sequence of items, references, markers,
        // extra markers and extra references.
        ArrayList references = param5.references;
        int referenceCount = ListUtils.putSize(references, buf);
        int referenceIndex = 0;
        while (referenceIndex < referenceCount) {
          Object element = references.get(referenceIndex);
          referenceIndex++;
          InfoReferenceConverter.write((InfoReference) element, buf);
        }
        ArrayList markers = param5.markers;
        int markerCount = ListUtils.putSize(markers, buf);
        int markerIndex = 0;
        while (markerIndex < markerCount) {
          Object element = markers.get(markerIndex);
          markerIndex++;
          InfoMarkerConverter.write((InfoMarker) element, buf);
        }
        // Extra markers reuse InfoMarkerConverter, so their element format is the same as markers.
        ArrayList extraMarkers = param5.extraMarkers;
        int extraMarkerCount = ListUtils.putSize(extraMarkers, buf);
        int extraMarkerIndex = 0;
        while (extraMarkerIndex < extraMarkerCount) {
          Object element = extraMarkers.get(extraMarkerIndex);
          extraMarkerIndex++;
          InfoMarkerConverter.write((InfoMarker) element, buf);
        }
        ArrayList extraReferences = param5.extraReferences;
        int extraReferenceCount = ListUtils.putSize(extraReferences, buf);
        while (index < extraReferenceCount) {
          Object element = extraReferences.get(index);
          index++;
          InfoReferenceConverter.write((InfoReference) element, buf);
        }
        return;
      }
      if (param instanceof EventFive) {
        buf.putInt(5);
        String param6 = ((EventFive) param).value;
        ByteBuffer encoded = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, param6);
        ListUtils.putWithLength(encoded, buf, encoded);
        return;
      }
      if (param instanceof EventSix) {
        buf.putInt(6);
        EventSix value = (EventSix) param;
        String param7 = value.first;
        // The first string is required, so it has no presence flag, only a length prefix.
        Charset charset = Charsets.UTF_8;
        CharsetEncoder encoder = charset.newEncoder();
        CodingErrorAction action = CodingErrorAction.REPORT;
        ByteBuffer encodedFirst = ListUtils.encode(encoder, action, param7);
        ListUtils.putWithLength(encodedFirst, buf, encodedFirst);
        String second = value.second;
        if (second == null) {
          buf.put((byte) 0);
        } else {
          buf.put((byte) 1);
          // The second string gets its own encoder, with malformed input set to REPORT, so bad
          // input raises CharacterCodingException.
          CharsetEncoder secondEncoder = charset.newEncoder();
          secondEncoder.onMalformedInput(action);
          ByteBuffer encodedSecond = secondEncoder.encode(CharBuffer.wrap(second));
          ListUtils.putWithLength(encodedSecond, buf, encodedSecond);
        }
        OptionalRecord value2 = value.third;
        // The optional record is always written with discriminant 1. read rebuilds the inner
        // record only when it sees 1.
        buf.putInt(1);
        InnerRecord param8 = value2.value;
        String innerFirst = param8.first;
        NullableStringConverter nullableStrings = NullableStringConverter.INSTANCE;
        nullableStrings.writeOptionalString(innerFirst, buf);
        nullableStrings.writeOptionalString(param8.second, buf);
        TaggedValue param9 = value.fourth;
        if (param9 == null) {
          buf.put((byte) 0);
        } else {
          buf.put((byte) 1);
          // The enum ordinal is shifted by one, so the first constant is written as 1. Reordering
          // the enum constants changes the values on the wire.
          buf.putInt(param9.kind.ordinal() + 1);
          String text = param9.text;
          ByteBuffer encodedText = ListUtils.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, text);
          ListUtils.putWithLength(encodedText, buf, encodedText);
          // Two 8-byte numbers close the tagged value, matching the 16 bytes counted in
          // allocationSize.
          buf.putLong(param9.firstNumber);
          buf.putLong(param9.secondNumber);
        }
        return;
      }
      Assertions.unreachable();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object lift(RustBuffer.ByValue buf) {
    return ((SealedEvent) ConverterHelper.readFromBuffer(this, buf));
  }

  @Override
  public final Object read(ByteBuffer buf) {
    // This is the 4-byte variant tag that write emits first.
    int varint = buf.getInt();
    int index = 0;
    // third stays null unless case 6 finds discriminant 1.
    OptionalRecord third = null;
    // text is shared by case 2 and by the inner second string of case 6. It stays null when the
    // corresponding flag is 0.
    String text = null;
    switch (varint) {
      case 1: {
        StringMap value = MapConverter.INSTANCE.read(buf);
        return (new EventOne (value));
      }
      case 2: {
        // Any nonzero flag byte means a string follows.
        if (buf.get() != 0) {
          byte[] bytes = new byte[buf.getInt()];
          buf.get(bytes);
          Charset charset = Charsets.UTF_8;
          text = new String(bytes, charset);
        }
        return (new EventTwo (text));
      }
      case 3: {
        // This branch reads a count followed by that many length-prefixed keys. Each key is paired
        // with a new MapValue, and the map is passed through MapUtils.build.
        int count = buf.getInt();
        StringMap value11 = new StringMap(count);
        for (; index < count; index++) {
          byte[] bytes = new byte[buf.getInt()];
          buf.get(bytes);
          Charset charset = Charsets.UTF_8;
          value11.put(new String(bytes, charset), new MapValue());
        }
        StringMap built = MapUtils.build(value11);
        return (new EventThree (built));
      }
      case 4: {
        // The five lists are read in write's order, each as a count followed by that many
        // elements.
        int itemCount = buf.getInt();
        ArrayList items = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
          items.add(InfoItemConverter.read(buf));
        }
        int referenceCount = buf.getInt();
        ArrayList references = new ArrayList<>(referenceCount);
        for (int i = 0; i < referenceCount; i++) {
          references.add(InfoReferenceConverter.read(buf));
        }
        int markerCount = buf.getInt();
        ArrayList markers = new ArrayList<>(markerCount);
        for (int i = 0; i < markerCount; i++) {
          markers.add(InfoMarkerConverter.read(buf));
        }
        int extraMarkerCount = buf.getInt();
        ArrayList extraMarkers = new ArrayList<>(extraMarkerCount);
        for (int i = 0; i < extraMarkerCount; i++) {
          extraMarkers.add(InfoMarkerConverter.read(buf));
        }
        int extraReferenceCount = buf.getInt();
        ArrayList extraReferences = new ArrayList<>(extraReferenceCount);
        // This loop uses the shared index counter, which is still 0 when case 4 reaches it.
        for (; index < extraReferenceCount; index++) {
          extraReferences.add(InfoReferenceConverter.read(buf));
        }
        EncoderInfoRecord value13 = new EncoderInfoRecord();
        value13.items = items;
        value13.references = references;
        value13.markers = markers;
        value13.extraMarkers = extraMarkers;
        value13.extraReferences = extraReferences;
        return (new EventFour (value13));
      }
      case 5: {
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        Charset charset = Charsets.UTF_8;
        String value15 = new String(bytes, charset);
        return (new EventFive (value15));
      }
      case 6: {
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        Charset charset = Charsets.UTF_8;
        String first = new String(bytes, charset);
        String second;
        // The second string's flag works like case 2: a 0 byte means null.
        if (buf.get() == 0) {
          second = null;
        } else {
          byte[] secondBytes = new byte[buf.getInt()];
          second = ListUtils.readString(buf, secondBytes, secondBytes, charset);
        }
        // On any discriminant other than 1, no inner strings are read. The error is logged, third
        // stays null, and reading goes straight on to the fourth field.
        if (buf.getInt() == 1) {
          String one;
          if (buf.get() == 0) {
            one = null;
          } else {
            byte[] oneBytes = new byte[buf.getInt()];
            buf.get(oneBytes);
            Charset innerCharset = Charsets.UTF_8;
            one = new String(oneBytes, innerCharset);
          }
          if (buf.get() != 0) {
            byte[] twoBytes = new byte[buf.getInt()];
            buf.get(twoBytes);
            Charset innerCharset = Charsets.UTF_8;
            text = new String(twoBytes, innerCharset);
          }
          InnerRecord value19 = new InnerRecord();
          value19.first = one;
          value19.second = text;
          third = new OptionalRecord (value19);
        } else {
          ErrorLogger.log("invalid enum value, something is very wrong!!");
        }
        // The fourth field's optional encoding is left entirely to TaggedValueConverter.
        TaggedValue fourth = TaggedValueConverter.INSTANCE.read(buf);
        return (new EventSix (first, second, third, fourth));
      }
      default: {
        // An unknown tag is logged and yields null, and no bytes past the tag are consumed.
        ErrorLogger.log("invalid enum value, something is very wrong!!");
        return (null);
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
