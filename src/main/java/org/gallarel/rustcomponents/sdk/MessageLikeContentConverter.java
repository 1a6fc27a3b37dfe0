/*
 * Converts MessageLikeContent values to and from a tagged byte layout used across the FfiConverter
 * boundary. encodeInto writes a 4-byte outer tag from 1 to 8 and then that variant's fields. read
 * consumes the same tag and fields in the same order. computeSize estimates the bytes encodeInto
 * will emit, so allocationSize can report the space to reserve before write runs. Nested kinds
 * carry their own 4-byte tags, strings are a 4-byte length plus encoded bytes, optionals get a
 * leading 0 or 1 byte, enums travel as ordinal plus one, and native handles as 8-byte longs. A
 * field added, dropped or reordered in one of the three methods has to change in the other two.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Assertions;
import unnamed.BoolContent;
import unnamed.CallInviteContent;
import unnamed.CallItem;
import unnamed.CallKind;
import unnamed.CallNotifyData;
import unnamed.CallNotifyKind;
import unnamed.CallbackCloneException;
import unnamed.DeleteContent;
import unnamed.EmptyContent;
import unnamed.EmptyTextKind;
import unnamed.EnumKind;
import unnamed.EnumValueContent;
import unnamed.ErrorLogger;
import unnamed.EventTypeContent;
import unnamed.ExceptionLogger;
import unnamed.FileMessageKind;
import unnamed.LevelAll;
import unnamed.LevelContent;
import unnamed.LevelCustom;
import unnamed.LevelKeywords;
import unnamed.LevelKind;
import unnamed.LevelMentions;
import unnamed.LevelOff;
import unnamed.LevelSetting;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;
import unnamed.MapUtils;
import unnamed.MediaSource;
import unnamed.MentionKind;
import unnamed.MentionSet;
import unnamed.MessageKind;
import unnamed.MessageLikeContent;
import unnamed.NoneKind;
import unnamed.NotificationKind;
import unnamed.OptionalStringVariant;
import unnamed.OptionalStringVariantB;
import unnamed.OptionalStringVariantC;
import unnamed.PollAnswer;
import unnamed.PollKind;
import unnamed.PollStartContent;
import unnamed.PollStartKind;
import unnamed.PowerLevelChanges;
import unnamed.ReceiptHandle;
import unnamed.ResourceReleaser;
import unnamed.RoomIdContent;
import unnamed.RoomIdentifier;
import unnamed.RoomMessageContent;
import unnamed.RoomMessageFields;
import unnamed.RoomThirdPartyInvite;
import unnamed.StateContent;
import unnamed.StringCharsets;
import unnamed.StringLongMap;
import unnamed.StringPairContent;
import unnamed.StringQuadContent;
import unnamed.StringTripleContent;
import unnamed.StringValueContent;
import unnamed.TextLikeKind;
import unnamed.TextMessageBody;
import unnamed.TextMessageKind;
import unnamed.TextOnly;
import unnamed.TextWithLevel;
import unnamed.TypedMessageContent;
import unnamed.VariantEight;
import unnamed.VariantEighteen;
import unnamed.VariantFive;
import unnamed.VariantFourteen;
import unnamed.VariantNineteen;
import unnamed.VariantOne;
import unnamed.VariantSeven;
import unnamed.VariantThree;
import unnamed.VariantTwo;

/**
 * The class declares no fields other than INSTANCE, so every method works only on its arguments
 * and one shared instance can serve all callers. The Object-typed interface methods cast to
 * MessageLikeContent, so any other argument type fails with a ClassCastException before anything
 * is sized or written.
 */
public final class MessageLikeContentConverter implements FfiConverter {
    /**
     * The single instance callers use. lift passes this same object to ConverterHelper.
     */
    public static final MessageLikeContentConverter INSTANCE = new MessageLikeContentConverter();

    @Override
    public final long allocationSize(Object obj) {
        // Returns computeSize's byte estimate for the value. write fills a ByteBuffer through
        // encodeInto, so any byte encodeInto emits that the estimate leaves out would run past a
        // buffer sized from this figure.
        return computeSize((MessageLikeContent) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        // Relative ByteBuffer puts start at the buffer's current position and advance it. The
        // first bytes written are the 4-byte outer tag that read switches on.
        encodeInto((MessageLikeContent) obj, byteBuffer);
    }

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        // The helper receives this converter together with the RustBuffer, and its result is cast
        // back to MessageLikeContent. A null result passes through the cast unchanged.
        return (MessageLikeContent) ConverterHelper.lift(this, byValue);
    }

    // Strings are sized as 4 length bytes plus up to 3 bytes per char; optionals add a 1-byte flag.
    public final long computeSize(MessageLikeContent content) {
        // Locals shared by the branches below. variantSize holds the size of the inner MentionKind
        // variant. handleSize is a present handle's 1-byte flag plus its 8-byte long. optionalSize
        // starts as the 1-byte flag of an absent optional. Only one branch runs per call, so a
        // branch that overwrites optionalSize can never disturb another branch that relies on its
        // default of 1.
        long variantSize = 0L;
        long handleSize = 9L;
        long optionalSize = 1L;
        // Tag 1 is sized in the order encodeInto writes it: the kind, with its own 4-byte tag and
        // fields, then the optional timeline handle, the optional text and the optional thread
        // summary handle, and finally the outer 4-byte tag, which is added at the end.
        if (content instanceof RoomMessageContent) {
            RoomMessageFields fields = ((RoomMessageContent) content).content;
            ResourceReleaser kind = fields.kind;
            long kindSize;
            // A text kind is written as media info, the body text, a 1-byte flag and an optional
            // mention set. Each of these is sized separately and summed into kindSize.
            if (kind instanceof TextMessageKind) {
                TextMessageBody body = ((TextMessageKind) kind).body;
                long infoSize = MediaInfoConverter.computeSize(body.info);
                long textLength = body.text.length();
                // Starts as the 1-byte absent flag for the mention set and is replaced below when
                // mentions are present.
                long mentionsSize = 1L;
                // The arguments mirror what encodeInto writes after the media info: the body text
                // at 3 bytes per char behind its 4-byte length, then the 1-byte body flag.
                // infoSize comes from MediaInfoConverter, the same converter that writes and reads
                // the info.
                long baseSize = ListUtils.scaledSumPlus(textLength, 3L, 4L, infoSize, 1L);
                MentionSet mentions = body.mentions;
                if (mentions != null) {
                    Iterable values = mentions.values;
                    // Each mention string is sized at 3 bytes per char plus its 4-byte length, so
                    // a mention "ab" contributes 2 × 3 + 4 = 10 bytes.
                    ArrayList sizes = new ArrayList<>(ListMapper.sizeOrDefault(values, 10));
                    for (String value : (Iterable<String>) values) {
                        ListUtils.addLong(value.length() * 3L + 4L, sizes);
                    }
                    // The extra 6 bytes are the presence flag, the 4-byte element count that read
                    // uses to size its list, and the trailing boolean that read takes after the
                    // strings.
                    mentionsSize = ListSum.sum(sizes) + 6L;
                }
                // The final 4 bytes are the kind tag that precedes the media info on the wire.
                kindSize = baseSize + mentionsSize + 4L;
            } else if (kind instanceof FileMessageKind) {
                FileMessageKind file = (FileMessageKind) kind;
                // The 8 covers the kind tag and the name's 4-byte length. The second 8 in kindSize
                // is the file handle, which is written as a long. A name "a.png" gives 5 × 3 + 8 =
                // 23 before the source and handle are added.
                long nameSize = file.name.length() * 3L + 8L;
                kindSize = MediaSourceConverter.INSTANCE.computeSize(file.source) + nameSize + 8L;
            } else if (kind instanceof PollStartKind) {
                PollStartKind poll = (PollStartKind) kind;
                long questionSize = poll.question.length() * 3L;
                // The 20 fixed bytes are the kind tag, the question's length prefix, the 4-byte
                // PollKind ordinal and the 8-byte count: 4 + 4 + 4 + 8. The answers list is sized
                // by PollAnswerListConverter, while encodeInto writes the same list inline as id
                // and text pairs.
                long answersSize = PollAnswerListConverter.INSTANCE.computeSize(poll.answers) + (questionSize + 20L);
                // The receipt is 1 byte when absent or 9 when present, counting the flag and the
                // long. The last 1 is the poll's trailing boolean. The counts map uses
                // MapConverter, which also writes and reads it.
                kindSize = MapConverter.INSTANCE.computeSize(poll.counts) + answersSize + (poll.receipt == null ? 1L : 9L) + 1L;
            } else if (kind instanceof NoneKind) {
                // A NoneKind has no fields, so only its 4-byte tag is counted.
                kindSize = 4L;
            } else if (kind instanceof MentionKind) {
                TextLikeKind value = ((MentionKind) kind).value;
                // Each inner variant's size includes its own 4-byte tag. TextOnly is tag, length
                // and text, giving 8 + 3n. TextWithLevel adds the 4-byte level ordinal, giving 12
                // fixed bytes. EmptyTextKind is the tag alone.
                if (value instanceof TextOnly) {
                    variantSize = ((TextOnly) value).text.length() * 3L + 8L;
                } else if (value instanceof TextWithLevel) {
                    TextWithLevel withLevel = (TextWithLevel) value;
                    long textSize = withLevel.text.length() * 3L;
                    variantSize = textSize + 12L;
                } else if (value instanceof EmptyTextKind) {
                    variantSize = 4L;
                } else {
                    Assertions.fail();
                }
                // Adds the outer MentionKind tag on top of the inner variant's size. For TextOnly
                // "hi" this is 2 × 3 + 8 + 4 = 18.
                kindSize = variantSize + 4L;
            } else if (kind instanceof EventTypeContent) {
                // Event type sizing is delegated to the ruma_events converter that writes and
                // reads it. The 4 is the kind tag.
                kindSize = uniffi.ruma_events.EventTypeConverter.sizeOf(((EventTypeContent) kind).eventType) + 4L;
            } else if (kind instanceof CallNotifyKind) {
                CallNotifyData data = ((CallNotifyKind) kind).data;
                String dataText = data.text;
                // The 21 fixed bytes are the 1-byte flag, the two 8-byte numbers and the 4-byte
                // CallKind ordinal. The optional text is 1 byte when null, or flag, length and 3
                // bytes per char otherwise, so "hi" costs 11.
                long baseSize = (dataText == null ? 1L : dataText.length() * 3L + 5L) + 21L;
                // The items list is sized by CallItemListConverter, and the 4 is the kind tag.
                // encodeInto writes the items one by one through CallItemConverter.
                kindSize = CallItemListConverter.INSTANCE.computeSize(data.items) + baseSize + 4L;
            } else {
                Assertions.fail();
                // After Assertions.fail, kindSize is set to 0 so the variable is definitely
                // assigned for the compiler on this path.
                kindSize = 0L;
            }
            // The timeline handle costs 1 byte when null, or its flag plus an 8-byte long when
            // present.
            long withTimeline = kindSize + (fields.timeline == null ? 1L : 9L);
            String text = fields.text;
            // Sums the optional text, the optional thread summary and the outer 4-byte tag. For a
            // NoneKind with all three optionals null: 4 (kind tag) + 1 + 1 + 1 + 4 = 11 bytes,
            // which is exactly what encodeInto puts for that value.
            return withTimeline + (text == null ? 1L : text.length() * 3L + 5L) + (fields.threadSummary == null ? 1L : handleSize) + 4L;
        }
        if (content instanceof EmptyContent) {
            // Tag 2 has no fields, so its size is just the outer tag.
            return 4L;
        }
        // Tag 3 is the outer tag, an optional text, two item lists, an optional receipt and a
        // trailing flag. Both lists are sized with ItemListConverter, the converter encodeInto and
        // read use for them.
        if (content instanceof PollStartContent) {
            PollStartContent poll = (PollStartContent) content;
            String text = poll.text;
            // The trailing 4 is the outer tag, folded into the text's size.
            long textSize = (text == null ? 1L : text.length() * 3L + 5L) + 4L;
            ArrayList firstList = poll.firstList;
            ItemListConverter converter = ItemListConverter.INSTANCE;
            long firstSize = converter.computeSize(firstList) + textSize;
            // The receipt costs 1 or 9 bytes, and the final 1 is the trailing boolean flag.
            return converter.computeSize(poll.secondList) + firstSize + (poll.receipt == null ? 1L : handleSize) + 1L;
        }
        if (content instanceof CallInviteContent) {
            CallInviteContent invite = (CallInviteContent) content;
            // The id is required, so it has no presence byte: outer tag plus length prefix plus up
            // to 3 bytes per char. The notification kind is 1 byte when null, or flag plus 4-byte
            // ordinal. For id "abc" with text, kind and extra all null: 17 + 1 + 1 + 1 = 20.
            long idSize = invite.id.length() * 3L + 8L;
            String text = invite.text;
            long size = idSize + (text == null ? 1L : text.length() * 3L + 5L) + (invite.kind == null ? 1L : 5L);
            String extra = invite.extra;
            // optionalSize is still its initial 1 here, because no other branch has run in this
            // call.
            return size + (extra != null ? extra.length() * 3L + 5L : optionalSize);
        }
        if (content instanceof StringQuadContent) {
            StringQuadContent quad = (StringQuadContent) content;
            String first = quad.first;
            // All four strings are nullable and are sized by NullableStringConverter, the same
            // converter that writes and reads them. The first 4 bytes are the outer tag.
            NullableStringConverter converter = NullableStringConverter.INSTANCE;
            long firstSize = converter.computeSize(first) + 4L;
            long secondSize = converter.computeSize(quad.second) + firstSize;
            long thirdSize = converter.computeSize(quad.third) + secondSize;
            return converter.computeSize(quad.fourth) + thirdSize;
        }
        if (content instanceof TypedMessageContent) {
            TypedMessageContent typed = (TypedMessageContent) content;
            // Outer tag plus the type string's 4-byte length and bytes.
            long typeSize = typed.type.length() * 3L + 8L;
            MessageKind kind = typed.kind;
            long kindSize;
            // Kind tags 1 to 3 carry no data and are handled by the outer else, which counts only
            // their 4-byte tag. Every other kind is checked inside this branch.
            if (!(kind instanceof VariantOne) && !(kind instanceof VariantTwo) && !(kind instanceof VariantThree)) {
                int length;
                if (!(kind instanceof OptionalStringVariant)) {
                    if (kind instanceof VariantFive) {
                        kindSize = 4L;
                    } else if (kind instanceof BoolContent) {
                        // Tag plus the single boolean byte.
                        kindSize = 5L;
                    } else if (kind instanceof VariantSeven || kind instanceof VariantEight) {
                        kindSize = 4L;
                    } else if (kind instanceof LevelContent) {
                        // Level settings 1 to 4 have no data and cost only their 4-byte tag.
                        // LevelCustom adds a 4-byte length and its text to its tag. In every case
                        // the LevelContent tag adds 4 more, so LevelAll totals 8.
                        LevelSetting level = ((LevelContent) kind).level;
                        long levelSize;
                        if (level instanceof LevelAll || level instanceof LevelMentions || level instanceof LevelKeywords || level instanceof LevelOff) {
                            levelSize = 4L;
                            kindSize = levelSize + 4L;
                        } else if (!(level instanceof LevelCustom)) {
                            Assertions.fail();
                            kindSize = 0L;
                        } else {
                            levelSize = ((LevelCustom) level).value.length() * 3L + 8L;
                            kindSize = levelSize + 4L;
                        }
                    } else if (kind instanceof RoomIdContent) {
                        RoomIdentifier roomId = ((RoomIdContent) kind).roomId;
                        if (roomId != null) {
                            // A present room id costs its flag byte plus RoomIdConverter's size.
                            // An absent one leaves optionalSize at the 1-byte flag.
                            optionalSize = 1L + RoomIdConverter.INSTANCE.computeSize(roomId);
                        }
                        kindSize = optionalSize + 4L;
                    } else if (kind instanceof OptionalStringVariantB) {
                        String value = ((OptionalStringVariantB) kind).value;
                        // The optional string costs 1 byte when null, or a flag, a 4-byte length
                        // and 3 bytes per char, which is 5 + 3n. The value "abc" gives 14, and 18
                        // with the kind tag.
                        if (value != null) {
                            length = value.length();
                            optionalSize = length * 3L + 5L;
                        }
                        kindSize = optionalSize + 4L;
                    } else if (kind instanceof EnumValueContent) {
                        // Tag plus the 4-byte enum ordinal.
                        kindSize = 8L;
                    } else if (kind instanceof StateContent) {
                        StateContent state = (StateContent) kind;
                        StringLongMap map = state.map;
                        LatestReceiptFlow mapConverter = LatestReceiptFlow.INSTANCE;
                        // The first map and its optional copy are sized with LatestReceiptFlow,
                        // and the second pair with Lock. These mirror the converters encodeInto
                        // uses for the same fields. The 4 is the kind tag.
                        long mapSize = mapConverter.computeSize(map) + 4L;
                        Map optionalMap = state.optionalMap;
                        // An absent optional map costs its 1-byte flag. A present one costs the
                        // flag plus the map's own size.
                        long withOptional = mapSize + (optionalMap == null ? 1L : mapConverter.computeSize(optionalMap) + 1L);
                        StringLongMap otherMap = state.otherMap;
                        Lock otherConverter = Lock.INSTANCE;
                        long withOther = otherConverter.computeSize(otherMap) + withOptional;
                        Map optionalOtherMap = state.optionalOtherMap;
                        // The required changes take eight longs; the optional ones add a flag byte.
                        kindSize = withOther + (optionalOtherMap == null ? 1L : otherConverter.computeSize(optionalOtherMap) + 1L) + 64L + (state.optionalChanges != null ? 65L : optionalSize);
                    } else if (kind instanceof VariantFourteen) {
                        kindSize = 4L;
                    } else if (kind instanceof RoomThirdPartyInvite) {
                        // Same optional-string sizing as kind 4, here applied to displayName.
                        String value = ((RoomThirdPartyInvite) kind).displayName;
                        if (value != null) {
                            length = value.length();
                            optionalSize = length * 3L + 5L;
                        }
                        kindSize = optionalSize + 4L;
                    } else if (kind instanceof DeleteContent) {
                        kindSize = 4L;
                    } else if (kind instanceof OptionalStringVariantC) {
                        String value = ((OptionalStringVariantC) kind).value;
                        // Same optional-string sizing, applied to this variant's value.
                        if (value != null) {
                            length = value.length();
                            optionalSize = length * 3L + 5L;
                        }
                        kindSize = optionalSize + 4L;
                    } else if (kind instanceof VariantEighteen || kind instanceof VariantNineteen) {
                        kindSize = 4L;
                    } else if (kind instanceof StringValueContent) {
                        // The value is required, so there is no presence byte: 8 covers the kind
                        // tag and the length prefix.
                        kindSize = ((StringValueContent) kind).value.length() * 3L + 8L;
                    } else {
                        Assertions.fail();
                        kindSize = 0L;
                    }
                } else {
                    // Kind 4 is the first optional-string variant. A null value costs the 1-byte
                    // flag, and a present one costs 5 + 3n.
                    String value = ((OptionalStringVariant) kind).value;
                    if (value != null) {
                        length = value.length();
                        optionalSize = length * 3L + 5L;
                    }
                    kindSize = optionalSize + 4L;
                }
            } else {
                // Kinds 1 to 3 cost only their tag.
                kindSize = 4L;
            }
            // The total is the kind's size plus the outer tag and the type string.
            return kindSize + typeSize;
        }
        if (content instanceof StringPairContent) {
            StringPairContent pair = (StringPairContent) content;
            // The first string takes the outer tag plus its length prefix, 8 + 3n. The second is
            // passed to scaledSum with the same 3-per-char factor and 4-byte prefix, added to
            // firstSize.
            long firstSize = pair.first.length() * 3L + 8L;
            return ListUtils.scaledSum(pair.second.length(), 3L, 4L, firstSize);
        }
        if (content instanceof StringTripleContent) {
            StringTripleContent triple = (StringTripleContent) content;
            long firstSize = triple.first.length() * 3L + 8L;
            long secondSize = ListUtils.scaledSum(triple.second.length(), 3L, 4L, firstSize);
            // The third string is sized the same way on top of the first two. All three are
            // required, so none has a presence byte.
            return ListUtils.scaledSum(triple.third.length(), 3L, 4L, secondSize);
        }
        // A content type matched by none of the checks above reaches Assertions.fail. The 0 return
        // keeps the method complete for the compiler.
        Assertions.fail();
        return 0L;
    }

    /**
     * Reads one value from the buffer's current position, taking fields in the order encodeInto
     * writes them. Unknown tags or enum ordinals are logged and produce null instead of an
     * exception, either for the whole result or only for a nested kind, depending on where they
     * appear.
     */
    @Override
    public final MessageLikeContent read(ByteBuffer buffer) {
        int tag = buffer.getInt();
        // Both locals are declared outside the switch. Tag 6 can therefore leave messageKind at
        // null when its kind tag is rejected, and kinds 15 and 17 keep optionalText at null when
        // their presence byte is 0.
        String optionalText = null;
        MessageKind messageKind = null;
        switch (tag) {
            case 1:
                {
                    // threadSummary stays null unless the presence byte read after the text is
                    // nonzero.
                    ThreadSummaryHandle threadSummary = null;
                    ResourceReleaser kind;
                    // Kind tags 1 to 7 map in order to the text, file, poll, none, mention,
                    // event-type and call-notify kinds, the same numbers encodeInto assigns.
                    switch (buffer.getInt()) {
                        case 1:
                            {
                                ResourceReleaser info = MediaInfoConverter.read(buffer);
                                // A string is a 4-byte length followed by that many bytes, decoded
                                // with STRING_CHARSET. The length sizes the array directly, and
                                // get fills it from the buffer.
                                byte[] textBytes = new byte[buffer.getInt()];
                                buffer.get(textBytes);
                                Charset charset = StringCharsets.STRING_CHARSET;
                                String text = new String(textBytes, charset);
                                // The body flag comes before the mentions, following the order
                                // encodeInto writes.
                                boolean flag = buffer.get() != 0;
                                MentionSet mentions;
                                // A 0 byte means the mention set is absent. Otherwise a count,
                                // that many strings and a trailing boolean follow.
                                if (buffer.get() == 0) {
                                    mentions = null;
                                } else {
                                    int count = buffer.getInt();
                                    // The 4-byte count presizes the list, and the loop reads
                                    // exactly that many length-prefixed strings.
                                    ArrayList list = new ArrayList<>(count);
                                    for (int i = 0; i < count; i++) {
                                        byte[] bytes = new byte[buffer.getInt()];
                                        buffer.get(bytes);
                                        Charset itemCharset = StringCharsets.STRING_CHARSET;
                                        list.add(new String(bytes, itemCharset));
                                    }
                                    boolean mentionsFlag = buffer.get() != 0;
                                    mentions = new MentionSet(list, mentionsFlag);
                                }
                                TextMessageBody body = new TextMessageBody();
                                body.info = info;
                                body.text = text;
                                body.flag = flag;
                                body.mentions = mentions;
                                kind = new TextMessageKind(body);
                                break;
                            }
                        case 2:
                            {
                                byte[] nameBytes = new byte[buffer.getInt()];
                                buffer.get(nameBytes);
                                Charset charset = StringCharsets.STRING_CHARSET;
                                String name = new String(nameBytes, charset);
                                MediaSource source = MediaSourceConverter.INSTANCE.read(buffer);
                                long handle = buffer.getLong();
                                // The long read here is wrapped directly as a FileHandle.
                                // encodeInto writes file.file.value() back as a plain long in the
                                // same position.
                                FileHandle file = new FileHandle(handle);
                                kind = new FileMessageKind(name, source, file);
                                break;
                            }
                        case 3:
                            {
                                byte[] questionBytes = new byte[buffer.getInt()];
                                buffer.get(questionBytes);
                                Charset charset = StringCharsets.STRING_CHARSET;
                                String question = new String(questionBytes, charset);
                                PollKind pollKind;
                                try {
                                    // Enum ordinals on the wire start at 1, so 1 selects
                                    // values()[0]. A 0 or a value past the enum's size throws an
                                    // IndexOutOfBoundsException, which is caught just below.
                                    pollKind = PollKind.values()[buffer.getInt() - 1];
                                } catch (IndexOutOfBoundsException e) {
                                    ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
                                    kind = null;
                                    break;
                                }
                                // The 8-byte count follows the PollKind ordinal, matching
                                // encodeInto's putLong of poll.count.
                                long count = buffer.getLong();
                                int answerCount = buffer.getInt();
                                ArrayList answers = new ArrayList<>(answerCount);
                                // Each answer is an id string followed by a text string, in the
                                // same order encodeInto writes answer.id and then answer.text.
                                for (int i = 0; i < answerCount; i++) {
                                    byte[] idBytes = new byte[buffer.getInt()];
                                    buffer.get(idBytes);
                                    Charset itemCharset = StringCharsets.STRING_CHARSET;
                                    String id = new String(idBytes, itemCharset);
                                    byte[] answerBytes = new byte[buffer.getInt()];
                                    String answerText = ListUtils.readString(buffer, answerBytes, answerBytes, itemCharset);
                                    PollAnswer answer = new PollAnswer();
                                    answer.id = id;
                                    answer.text = answerText;
                                    answers.add(answer);
                                }
                                // Counts are read with MapConverter, the converter that sizes and
                                // writes them.
                                StringLongMap counts = MapConverter.INSTANCE.read(buffer);
                                ReceiptHandle receipt;
                                // The receipt is present only when its flag byte is nonzero. It is
                                // then rebuilt from the following long.
                                if (buffer.get() == 0) {
                                    receipt = null;
                                } else {
                                    long handle = buffer.getLong();
                                    receipt = new ReceiptHandle(handle);
                                }
                                // The poll's trailing boolean is the last field of this kind.
                                boolean flag = buffer.get() != 0;
                                kind = new PollStartKind(question, pollKind, count, answers, counts, receipt, flag);
                                break;
                            }
                        case 4:
                            kind = NoneKind.INSTANCE;
                            break;
                        case 5:
                            {
                                int valueTag = buffer.getInt();
                                TextLikeKind value;
                                // The labeled blocks act as exits. Breaking readValue keeps the
                                // value just assigned. Breaking invalidValue, or leaving it after
                                // the unknown-tag log, reaches value = null. Inner tags are 1 for
                                // TextOnly, 2 for TextWithLevel and 3 for EmptyTextKind.
                                readValue: {
                                    if (valueTag != 1) {
                                        invalidValue: {
                                            if (valueTag == 2) {
                                                byte[] textBytes = new byte[buffer.getInt()];
                                                buffer.get(textBytes);
                                                Charset charset = StringCharsets.STRING_CHARSET;
                                                String text = new String(textBytes, charset);
                                                LevelKind level;
                                                try {
                                                    level = LevelKind.values()[buffer.getInt() - 1];
                                                } catch (IndexOutOfBoundsException e) {
                                                    ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
                                                    break invalidValue;
                                                }
                                                value = new TextWithLevel(text, level);
                                                break readValue;
                                            }
                                            if (valueTag == 3) {
                                                value = EmptyTextKind.INSTANCE;
                                                break readValue;
                                            }
                                            ErrorLogger.log("invalid enum value, something is very wrong!!");
                                        }
                                        value = null;
                                    } else {
                                        byte[] textBytes = new byte[buffer.getInt()];
                                        buffer.get(textBytes);
                                        Charset charset = StringCharsets.STRING_CHARSET;
                                        String text = new String(textBytes, charset);
                                        value = new TextOnly(text);
                                    }
                                }
                                // The MentionKind is built even when the inner value came out
                                // null.
                                kind = new MentionKind(value);
                                break;
                            }
                        case 6:
                            {
                                // Event type decoding is delegated to the ruma_events converter,
                                // which sizes and writes it too.
                                uniffi.ruma_events.EventType eventType = uniffi.ruma_events.EventTypeConverter.read(buffer);
                                kind = new EventTypeContent(eventType);
                                break;
                            }
                        case 7:
                            {
                                // Fields come in this order: flag, first number, optional text,
                                // second number, CallKind ordinal, items. This is the order of
                                // encodeInto's CallNotifyKind branch.
                                boolean flag = buffer.get() != 0;
                                long firstNumber = buffer.getLong();
                                String text;
                                if (buffer.get() == 0) {
                                    text = null;
                                } else {
                                    byte[] textBytes = new byte[buffer.getInt()];
                                    buffer.get(textBytes);
                                    Charset charset = StringCharsets.STRING_CHARSET;
                                    text = new String(textBytes, charset);
                                }
                                long secondNumber = buffer.getLong();
                                CallNotifyData data;
                                // A bad CallKind ordinal exits readData with data set to null. A
                                // null data is still wrapped in CallNotifyKind.
                                readData: {
                                    CallKind callKind;
                                    try {
                                        callKind = CallKind.values()[buffer.getInt() - 1];
                                    } catch (IndexOutOfBoundsException e) {
                                        ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
                                        data = null;
                                        break readData;
                                    }
                                    List items = CallItemListConverter.INSTANCE.read(buffer);
                                    data = new CallNotifyData();
                                    data.flag = flag;
                                    data.firstNumber = firstNumber;
                                    data.text = text;
                                    data.secondNumber = secondNumber;
                                    data.kind = callKind;
                                    // The cast expects CallItemListConverter.read to return an
                                    // ArrayList, because the data.items field has that type.
                                    data.items = (ArrayList) items;
                                }
                                kind = new CallNotifyKind(data);
                                break;
                            }
                        // An unknown kind tag is logged and kind stays null. The trailing
                        // optionals below are still read.
                        default:
                            ErrorLogger.log("invalid enum value, something is very wrong!!");
                            kind = null;
                            break;
                    }
                    TimelineHandle timeline;
                    // After the kind come three optionals in write order: timeline handle, text
                    // and thread summary handle. Each has a 0 or 1 presence byte.
                    if (buffer.get() == 0) {
                        timeline = null;
                    } else {
                        long handle = buffer.getLong();
                        timeline = new TimelineHandle(handle);
                    }
                    String text;
                    if (buffer.get() == 0) {
                        text = null;
                    } else {
                        byte[] textBytes = new byte[buffer.getInt()];
                        buffer.get(textBytes);
                        Charset charset = StringCharsets.STRING_CHARSET;
                        text = new String(textBytes, charset);
                    }
                    // The handle read here is the cloned handle that encodeInto wrote, not the
                    // sender's original.
                    if (buffer.get() != 0) {
                        long handle = buffer.getLong();
                        threadSummary = new ThreadSummaryHandle(handle);
                    }
                    RoomMessageFields fields = new RoomMessageFields();
                    fields.kind = kind;
                    fields.timeline = timeline;
                    fields.text = text;
                    fields.threadSummary = threadSummary;
                    return new RoomMessageContent(fields);
                }
            case 2:
                // Tag 2 has no fields, so the shared instance is returned.
                return EmptyContent.INSTANCE;
            case 3:
                {
                    // Tag 3 begins with an optional text behind a presence byte.
                    String text;
                    if (buffer.get() == 0) {
                        text = null;
                    } else {
                        byte[] textBytes = new byte[buffer.getInt()];
                        buffer.get(textBytes);
                        Charset charset = StringCharsets.STRING_CHARSET;
                        text = new String(textBytes, charset);
                    }
                    // Both item lists use ItemListConverter and are read first-then-second, as
                    // they were written.
                    ItemListConverter converter = ItemListConverter.INSTANCE;
                    List firstList = converter.read(buffer);
                    List secondList = converter.read(buffer);
                    ReceiptHandle receipt;
                    if (buffer.get() == 0) {
                        receipt = null;
                    } else {
                        long handle = buffer.getLong();
                        receipt = new ReceiptHandle(handle);
                    }
                    boolean flag = buffer.get() != 0;
                    // The casts expect the list converter to return ArrayLists, matching the
                    // PollStartContent fields.
                    ArrayList firstItems = (ArrayList) firstList;
                    ArrayList secondItems = (ArrayList) secondList;
                    return new PollStartContent(text, firstItems, secondItems, receipt, flag);
                }
            case 4:
                {
                    // Tag 4 is a required id, then optional text, an optional notification kind
                    // and an optional extra, each optional with its own presence byte.
                    byte[] idBytes = new byte[buffer.getInt()];
                    buffer.get(idBytes);
                    Charset charset = StringCharsets.STRING_CHARSET;
                    String id = new String(idBytes, charset);
                    String text;
                    if (buffer.get() == 0) {
                        text = null;
                    } else {
                        byte[] textBytes = new byte[buffer.getInt()];
                        text = ListUtils.readString(buffer, textBytes, textBytes, charset);
                    }
                    NotificationKind notificationKind;
                    if (buffer.get() == 0) {
                        notificationKind = null;
                    } else {
                        try {
                            // Unlike the other enum failures in this method, a bad notification
                            // ordinal abandons the whole value, and read returns null without
                            // reading the extra.
                            notificationKind = NotificationKind.values()[buffer.getInt() - 1];
                        } catch (IndexOutOfBoundsException e) {
                            ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
                            return null;
                        }
                    }
                    String extra;
                    if (buffer.get() == 0) {
                        extra = null;
                    } else {
                        byte[] extraBytes = new byte[buffer.getInt()];
                        extra = ListUtils.readString(buffer, extraBytes, extraBytes, charset);
                    }
                    return new CallInviteContent(id, text, notificationKind, extra);
                }
            case 5:
                {
                    // Four nullable strings, each read by NullableStringConverter in the order
                    // they were written.
                    NullableStringConverter converter = NullableStringConverter.INSTANCE;
                    String first = converter.read(buffer);
                    String second = converter.read(buffer);
                    String third = converter.read(buffer);
                    String fourth = converter.read(buffer);
                    return new StringQuadContent(first, second, third, fourth);
                }
            case 6:
                {
                    // Tag 6 is a required type string followed by a 4-byte kind tag from 1 to 20.
                    byte[] typeBytes = new byte[buffer.getInt()];
                    buffer.get(typeBytes);
                    Charset charset = StringCharsets.STRING_CHARSET;
                    String type = new String(typeBytes, charset);
                    // The labels act as exits. A rejected level tag or enum ordinal breaks
                    // invalidKind and sets messageKind to null. A normal case breaks the switch
                    // and then readKind, skipping that assignment. The default case also ends
                    // through readKind, leaving messageKind at its initial null.
                    readKind: {
                        invalidKind: {
                            switch (buffer.getInt()) {
                                case 1:
                                    messageKind = VariantOne.INSTANCE;
                                    break;
                                case 2:
                                    messageKind = VariantTwo.INSTANCE;
                                    break;
                                case 3:
                                    messageKind = VariantThree.INSTANCE;
                                    break;
                                case 4:
                                    {
                                        String value;
                                        if (buffer.get() == 0) {
                                            value = null;
                                        } else {
                                            byte[] valueBytes = new byte[buffer.getInt()];
                                            buffer.get(valueBytes);
                                            Charset valueCharset = StringCharsets.STRING_CHARSET;
                                            value = new String(valueBytes, valueCharset);
                                        }
                                        messageKind = new OptionalStringVariant(value);
                                        break;
                                    }
                                case 5:
                                    messageKind = VariantFive.INSTANCE;
                                    break;
                                case 6:
                                    {
                                        boolean value = buffer.get() != 0;
                                        messageKind = new BoolContent(value);
                                        break;
                                    }
                                case 7:
                                    messageKind = VariantSeven.INSTANCE;
                                    break;
                                case 8:
                                    messageKind = VariantEight.INSTANCE;
                                    break;
                                case 9:
                                    {
                                        // Level tags 1 to 4 map to the data-less settings
                                        // LevelAll, LevelMentions, LevelKeywords and LevelOff. Tag
                                        // 5 carries a custom string. Any other tag is rejected.
                                        int levelTag = buffer.getInt();
                                        LevelSetting level;
                                        if (levelTag != 1) {
                                            if (levelTag != 2) {
                                                if (levelTag != 3) {
                                                    if (levelTag != 4) {
                                                        if (levelTag != 5) {
                                                            ErrorLogger.log("invalid enum value, something is very wrong!!");
                                                            break invalidKind;
                                                        }
                                                        byte[] valueBytes = new byte[buffer.getInt()];
                                                        buffer.get(valueBytes);
                                                        Charset valueCharset = StringCharsets.STRING_CHARSET;
                                                        String value = new String(valueBytes, valueCharset);
                                                        level = new LevelCustom(value);
                                                    } else {
                                                        level = LevelOff.INSTANCE;
                                                    }
                                                } else {
                                                    level = LevelKeywords.INSTANCE;
                                                }
                                            } else {
                                                level = LevelMentions.INSTANCE;
                                            }
                                        } else {
                                            level = LevelAll.INSTANCE;
                                        }
                                        messageKind = new LevelContent(level);
                                        break;
                                    }
                                case 10:
                                    {
                                        // Unlike the other optionals in this switch, the presence
                                        // byte and the room id are both consumed inside
                                        // NullableRoomIdConverter.
                                        RoomIdentifier roomId = NullableRoomIdConverter.INSTANCE.read(buffer);
                                        messageKind = new RoomIdContent(roomId);
                                        break;
                                    }
                                case 11:
                                    {
                                        String value;
                                        if (buffer.get() == 0) {
                                            value = null;
                                        } else {
                                            byte[] valueBytes = new byte[buffer.getInt()];
                                            buffer.get(valueBytes);
                                            Charset valueCharset = StringCharsets.STRING_CHARSET;
                                            value = new String(valueBytes, valueCharset);
                                        }
                                        messageKind = new OptionalStringVariantB(value);
                                        break;
                                    }
                                case 12:
                                    {
                                        EnumKind enumKind;
                                        try {
                                            // Same 1-based ordinal lookup as elsewhere. A failure
                                            // leaves messageKind null through invalidKind.
                                            enumKind = EnumKind.values()[buffer.getInt() - 1];
                                        } catch (IndexOutOfBoundsException e) {
                                            ExceptionLogger.log("invalid enum value, something is very wrong!!", e);
                                            break invalidKind;
                                        }
                                        messageKind = new EnumValueContent(enumKind);
                                        break;
                                    }
                                case 13:
                                    {
                                        // The first map and its optional copy use
                                        // LatestReceiptFlow, the converter encodeInto and
                                        // computeSize use for them.
                                        LatestReceiptFlow mapConverter = LatestReceiptFlow.INSTANCE;
                                        StringLongMap map = mapConverter.read(buffer);
                                        StringLongMap optionalMap = buffer.get() == 0 ? null : mapConverter.read(buffer);
                                        // The second map is decoded inline as a 4-byte count
                                        // followed by that many key strings, each paired with an
                                        // 8-byte long, and then passed through MapUtils.build.
                                        // encodeInto writes this field through Lock, so Lock's
                                        // output has to keep that layout.
                                        int entryCount = buffer.getInt();
                                        StringLongMap entries = new StringLongMap(entryCount);
                                        for (int i = 0; i < entryCount; i++) {
                                            byte[] keyBytes = new byte[buffer.getInt()];
                                            buffer.get(keyBytes);
                                            Charset keyCharset = StringCharsets.STRING_CHARSET;
                                            entries.put(new String(keyBytes, keyCharset), buffer.getLong());
                                        }
                                        StringLongMap otherMap = MapUtils.build(entries);
                                        StringLongMap optionalOtherMap;
                                        // The optional second map uses the same inline layout
                                        // behind a presence byte.
                                        if (buffer.get() == 0) {
                                            optionalOtherMap = null;
                                        } else {
                                            int optionalCount = buffer.getInt();
                                            StringLongMap optionalEntries = new StringLongMap(optionalCount);
                                            for (int i = 0; i < optionalCount; i++) {
                                                byte[] keyBytes = new byte[buffer.getInt()];
                                                buffer.get(keyBytes);
                                                Charset keyCharset = StringCharsets.STRING_CHARSET;
                                                optionalEntries.put(new String(keyBytes, keyCharset), buffer.getLong());
                                            }
                                            optionalOtherMap = MapUtils.build(optionalEntries);
                                        }
                                        // Eight longs in a fixed order: ban, kick, eventsDefault,
                                        // invite, redact, stateDefault, usersDefault,
                                        // notifications. encodeInto writes them in the same order,
                                        // so reordering either side would shift every later field.
                                        long first = buffer.getLong();
                                        long second = buffer.getLong();
                                        long third = buffer.getLong();
                                        long fourth = buffer.getLong();
                                        long fifth = buffer.getLong();
                                        long sixth = buffer.getLong();
                                        long seventh = buffer.getLong();
                                        long eighth = buffer.getLong();
                                        PowerLevelChanges changes = new PowerLevelChanges();
                                        changes.ban = first;
                                        changes.kick = second;
                                        changes.eventsDefault = third;
                                        changes.invite = fourth;
                                        changes.redact = fifth;
                                        changes.stateDefault = sixth;
                                        changes.usersDefault = seventh;
                                        changes.notifications = eighth;
                                        PowerLevelChanges optionalChanges;
                                        // The optional changes follow the same eight-long order
                                        // behind a presence byte, 65 bytes in all when present.
                                        if (buffer.get() == 0) {
                                            optionalChanges = null;
                                        } else {
                                            long otherFirst = buffer.getLong();
                                            long otherSecond = buffer.getLong();
                                            long otherThird = buffer.getLong();
                                            long otherFourth = buffer.getLong();
                                            long otherFifth = buffer.getLong();
                                            long otherSixth = buffer.getLong();
                                            long otherSeventh = buffer.getLong();
                                            long otherEighth = buffer.getLong();
                                            optionalChanges = new PowerLevelChanges();
                                            optionalChanges.ban = otherFirst;
                                            optionalChanges.kick = otherSecond;
                                            optionalChanges.eventsDefault = otherThird;
                                            optionalChanges.invite = otherFourth;
                                            optionalChanges.redact = otherFifth;
                                            optionalChanges.stateDefault = otherSixth;
                                            optionalChanges.usersDefault = otherSeventh;
                                            optionalChanges.notifications = otherEighth;
                                        }
                                        messageKind = new StateContent(map, optionalMap, otherMap, optionalOtherMap, changes, optionalChanges);
                                        break;
                                    }
                                case 14:
                                    messageKind = VariantFourteen.INSTANCE;
                                    break;
                                case 15:
                                    // optionalText stays null when the presence byte is 0, because
                                    // it was initialised before the switch and only one case runs.
                                    if (buffer.get() != 0) {
                                        byte[] valueBytes = new byte[buffer.getInt()];
                                        buffer.get(valueBytes);
                                        Charset valueCharset = StringCharsets.STRING_CHARSET;
                                        optionalText = new String(valueBytes, valueCharset);
                                    }
                                    messageKind = new RoomThirdPartyInvite(optionalText);
                                    break;
                                case 16:
                                    messageKind = DeleteContent.INSTANCE;
                                    break;
                                case 17:
                                    // Same pattern as kind 15. The shared optionalText cannot
                                    // carry over a value, because only one case runs per read.
                                    if (buffer.get() != 0) {
                                        byte[] valueBytes = new byte[buffer.getInt()];
                                        buffer.get(valueBytes);
                                        Charset valueCharset = StringCharsets.STRING_CHARSET;
                                        optionalText = new String(valueBytes, valueCharset);
                                    }
                                    messageKind = new OptionalStringVariantC(optionalText);
                                    break;
                                case 18:
                                    messageKind = VariantEighteen.INSTANCE;
                                    break;
                                case 19:
                                    messageKind = VariantNineteen.INSTANCE;
                                    break;
                                case 20:
                                    {
                                        // Kind 20's string is required, so no presence byte
                                        // precedes it.
                                        byte[] valueBytes = new byte[buffer.getInt()];
                                        buffer.get(valueBytes);
                                        Charset valueCharset = StringCharsets.STRING_CHARSET;
                                        String value = new String(valueBytes, valueCharset);
                                        messageKind = new StringValueContent(value);
                                        break;
                                    }
                                default:
                                    // The unknown kind tag is logged, and messageKind keeps its
                                    // initial null.
                                    ErrorLogger.log("invalid enum value, something is very wrong!!");
                                    break;
                            }
                            break readKind;
                        }
                        messageKind = null;
                    }
                    return new TypedMessageContent(type, messageKind);
                }
            case 7:
                {
                    // Tag 7 is two required strings and tag 8 is three, both without presence
                    // bytes.
                    byte[] firstBytes = new byte[buffer.getInt()];
                    buffer.get(firstBytes);
                    Charset charset = StringCharsets.STRING_CHARSET;
                    String first = new String(firstBytes, charset);
                    byte[] secondBytes = new byte[buffer.getInt()];
                    String second = ListUtils.readString(buffer, secondBytes, secondBytes, charset);
                    return new StringPairContent(first, second);
                }
            case 8:
                {
                    byte[] firstBytes = new byte[buffer.getInt()];
                    buffer.get(firstBytes);
                    Charset charset = StringCharsets.STRING_CHARSET;
                    String first = new String(firstBytes, charset);
                    byte[] secondBytes = new byte[buffer.getInt()];
                    String second = ListUtils.readString(buffer, secondBytes, secondBytes, charset);
                    byte[] thirdBytes = new byte[buffer.getInt()];
                    String third = ListUtils.readString(buffer, thirdBytes, thirdBytes, charset);
                    return new StringTripleContent(first, second, third);
                }
            default:
                // An unknown outer tag is logged and yields null instead of throwing.
                ErrorLogger.log("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * Writes the outer tag first, then the chosen variant's fields, returning as soon as that
     * variant is done. Any Throwable raised inside, including a checked one, leaves through
     * rethrowUnchecked as the same object.
     */
    public final void encodeInto(MessageLikeContent content, ByteBuffer buffer) {
        try {
            boolean isRoomMessage = content instanceof RoomMessageContent;
            // Fetched once for the required strings in poll answers and in the pair and triple
            // variants.
            StringConverter stringConverter = StringConverter.INSTANCE;
            if (isRoomMessage) {
                buffer.putInt(1);
                RoomMessageFields fields = ((RoomMessageContent) content).content;
                ResourceReleaser kind = fields.kind;
                if (kind instanceof TextMessageKind) {
                    buffer.putInt(1);
                    TextMessageBody body = ((TextMessageKind) kind).body;
                    MediaInfoConverter.encodeInto(body.info, buffer);
                    String bodyText = body.text;
                    // Each inline string gets a fresh encoder set to REPORT, so unmappable or
                    // malformed input raises an error instead of being replaced. The encoded bytes
                    // are then copied into the target buffer.
                    ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, bodyText);
                    ListUtils.copyBuffer(encoded, buffer, encoded);
                    buffer.put(body.flag ? (byte) 1 : (byte) 0);
                    MentionSet mentions = body.mentions;
                    if (mentions == null) {
                        buffer.put((byte) 0);
                    } else {
                        buffer.put((byte) 1);
                        // The presence byte is written just above. StringSetConverter then writes
                        // the count, the strings and the trailing boolean that read expects.
                        StringSetConverter.INSTANCE.writeBody(mentions, buffer);
                    }
                } else if (kind instanceof FileMessageKind) {
                    buffer.putInt(2);
                    FileMessageKind file = (FileMessageKind) kind;
                    String name = file.name;
                    ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, name);
                    ListUtils.copyBuffer(encoded, buffer, encoded);
                    MediaSourceConverter.INSTANCE.encodeInto(file.source, buffer);
                    // The file handle is written as its raw long value.
                    buffer.putLong(file.file.value());
                } else if (kind instanceof PollStartKind) {
                    buffer.putInt(3);
                    PollStartKind poll = (PollStartKind) kind;
                    String question = poll.question;
                    ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, question);
                    ListUtils.copyBuffer(encoded, buffer, encoded);
                    PollKind pollKind = poll.kind;
                    // The ordinal plus one matches read's 1-based lookup, so PollKind's first
                    // constant goes out as 1.
                    buffer.putInt(pollKind.ordinal() + 1);
                    buffer.putLong(poll.count);
                    ArrayList answers = poll.answers;
                    int size = ListUtils.putSize(answers, buffer);
                    // The loop writes size answers, each as an id string and then a text string.
                    int i = 0;
                    while (i < size) {
                        Object item = answers.get(i);
                        i++;
                        PollAnswer answer = (PollAnswer) item;
                        stringConverter.encodeInto(answer.id, buffer);
                        stringConverter.encodeInto(answer.text, buffer);
                    }
                    MapConverter.INSTANCE.encodeInto(poll.counts, buffer);
                    ReceiptHandle receipt = poll.receipt;
                    if (receipt == null) {
                        buffer.put((byte) 0);
                    } else {
                        buffer.put((byte) 1);
                        // The receipt handle is written as its raw long value behind a 1 flag.
                        buffer.putLong(receipt.handle);
                    }
                    buffer.put(poll.flag ? (byte) 1 : (byte) 0);
                } else if (kind instanceof NoneKind) {
                    buffer.putInt(4);
                } else if (kind instanceof MentionKind) {
                    buffer.putInt(5);
                    TextLikeKind value = ((MentionKind) kind).value;
                    if (value instanceof TextOnly) {
                        buffer.putInt(1);
                        String valueText = ((TextOnly) value).text;
                        ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, valueText);
                        ListUtils.copyBuffer(encoded, buffer, encoded);
                    } else if (value instanceof TextWithLevel) {
                        buffer.putInt(2);
                        TextWithLevel withLevel = (TextWithLevel) value;
                        String valueText = withLevel.text;
                        ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, valueText);
                        ListUtils.copyBuffer(encoded, buffer, encoded);
                        LevelKind level = withLevel.level;
                        // The level ordinal is written plus one to match the 1-based lookup in
                        // read.
                        buffer.putInt(level.ordinal() + 1);
                    } else if (value instanceof EmptyTextKind) {
                        buffer.putInt(3);
                    } else {
                        Assertions.fail();
                    }
                } else if (kind instanceof EventTypeContent) {
                    buffer.putInt(6);
                    uniffi.ruma_events.EventTypeConverter.writeEvent(((EventTypeContent) kind).eventType, buffer);
                } else if (kind instanceof CallNotifyKind) {
                    buffer.putInt(7);
                    CallNotifyData data = ((CallNotifyKind) kind).data;
                    buffer.put(data.flag ? (byte) 1 : (byte) 0);
                    buffer.putLong(data.firstNumber);
                    String dataText = data.text;
                    if (dataText == null) {
                        buffer.put((byte) 0);
                    } else {
                        buffer.put((byte) 1);
                        ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, dataText);
                        ListUtils.copyBuffer(encoded, buffer, encoded);
                    }
                    buffer.putLong(data.secondNumber);
                    // data.kind is written without a presence byte, so it has to be non-null here.
                    buffer.putInt(data.kind.ordinal() + 1);
                    ArrayList items = data.items;
                    int size = ListUtils.putSize(items, buffer);
                    int i = 0;
                    while (i < size) {
                        Object item = items.get(i);
                        i++;
                        // Each item is written through CallItemConverter, while computeSize and
                        // read use CallItemListConverter for the whole list.
                        CallItemConverter.writeItem((CallItem) item, buffer);
                    }
                } else {
                    Assertions.fail();
                }
                TimelineHandle timeline = fields.timeline;
                if (timeline == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    buffer.putLong(timeline.value());
                }
                String text = fields.text;
                if (text == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, text);
                    ListUtils.copyBuffer(encoded, buffer, encoded);
                }
                ThreadSummaryHandle threadSummary = fields.threadSummary;
                if (threadSummary == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    long handle = threadSummary.handle;
                    // A zero handle marks an object that has no native handle. Cloning it is
                    // refused with a CallbackCloneException before any native call is made.
                    if (handle == 0L) {
                        throw new CallbackCloneException("uniffiCloneHandle() called on NoHandle object");
                    }
                    // The written handle is a fresh clone owned by the receiving side.
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    long clonedHandle = UniffiLib.INSTANCE.uniffi_matrix_sdk_ffi_fn_clone_threadsummary(handle,
                            status);
                    // The status filled by the native clone call is checked through
                    // ThreadSummaryErrorHandler before the cloned handle is put into the buffer.
                    RustCallChecker.checkCallStatus(ThreadSummaryErrorHandler.INSTANCE, status);
                    buffer.putLong(clonedHandle);
                }
                return;
            }
            if (content instanceof EmptyContent) {
                buffer.putInt(2);
                return;
            }
            if (content instanceof PollStartContent) {
                buffer.putInt(3);
                PollStartContent poll = (PollStartContent) content;
                String text = poll.text;
                if (text == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, text);
                    ListUtils.copyBuffer(encoded, buffer, encoded);
                }
                ArrayList firstList = poll.firstList;
                ItemListConverter converter = ItemListConverter.INSTANCE;
                // The two lists are written first-then-second, the order read consumes them in.
                converter.encodeInto(firstList, buffer);
                converter.encodeInto(poll.secondList, buffer);
                ReceiptHandle receipt = poll.receipt;
                if (receipt == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    buffer.putLong(receipt.handle);
                }
                // The trailing boolean comes after the receipt, matching read.
                buffer.put(poll.flag ? (byte) 1 : (byte) 0);
                return;
            }
            boolean isCallInvite = content instanceof CallInviteContent;
            // Fetched here so the call-invite and string-quad branches can share it.
            NullableStringConverter nullableStringConverter = NullableStringConverter.INSTANCE;
            if (isCallInvite) {
                buffer.putInt(4);
                CallInviteContent invite = (CallInviteContent) content;
                String id = invite.id;
                ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, id);
                ListUtils.copyBuffer(encoded, buffer, encoded);
                // The optional text goes through NullableStringConverter. The id above is encoded
                // inline because it has no presence byte.
                nullableStringConverter.encodeInto(invite.text, buffer);
                NotificationKind notificationKind = invite.kind;
                if (notificationKind == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    // The notification kind is written behind a 1 flag as ordinal plus one.
                    buffer.putInt(notificationKind.ordinal() + 1);
                }
                nullableStringConverter.encodeInto(invite.extra, buffer);
                return;
            }
            if (content instanceof StringQuadContent) {
                buffer.putInt(5);
                StringQuadContent quad = (StringQuadContent) content;
                nullableStringConverter.encodeInto(quad.first, buffer);
                nullableStringConverter.encodeInto(quad.second, buffer);
                nullableStringConverter.encodeInto(quad.third, buffer);
                nullableStringConverter.encodeInto(quad.fourth, buffer);
                return;
            }
            if (content instanceof TypedMessageContent) {
                // Tag 6 writes the type string inline, then the kind tag and any kind data.
                buffer.putInt(6);
                TypedMessageContent typed = (TypedMessageContent) content;
                String type = typed.type;
                ByteBuffer encodedType = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, type);
                ListUtils.copyBuffer(encodedType, buffer, encodedType);
                MessageKind kind = typed.kind;
                // Kinds 1 to 3 write only their tag.
                if (kind instanceof VariantOne) {
                    buffer.putInt(1);
                } else if (kind instanceof VariantTwo) {
                    buffer.putInt(2);
                } else if (kind instanceof VariantThree) {
                    buffer.putInt(3);
                } else {
                    // String-carrying variants fall through to the shared encoding at the end.
                    String value;
                    CharsetEncoder encoder;
                    CodingErrorAction action;
                    // For an optional variant, a null value writes only the 0 presence byte and
                    // returns. A present value writes 1 and leaves value, encoder and action set
                    // for the shared write at the end of this branch.
                    if (kind instanceof OptionalStringVariant) {
                        buffer.putInt(4);
                        value = ((OptionalStringVariant) kind).value;
                        if (value == null) {
                            buffer.put((byte) 0);
                            return;
                        }
                        buffer.put((byte) 1);
                        encoder = StringCharsets.STRING_CHARSET.newEncoder();
                        action = CodingErrorAction.REPORT;
                    } else {
                        if (kind instanceof VariantFive) {
                            buffer.putInt(5);
                            return;
                        }
                        if (kind instanceof BoolContent) {
                            buffer.putInt(6);
                            // The boolean goes out as a single 1 or 0 byte.
                            buffer.put(((BoolContent) kind).value ? (byte) 1 : (byte) 0);
                            return;
                        }
                        if (kind instanceof VariantSeven) {
                            buffer.putInt(7);
                            return;
                        }
                        if (kind instanceof VariantEight) {
                            buffer.putInt(8);
                            return;
                        }
                        if (kind instanceof LevelContent) {
                            buffer.putInt(9);
                            LevelSetting level = ((LevelContent) kind).level;
                            // Level settings write tags 1 to 5, the same numbers read maps back.
                            // Only LevelCustom adds a string.
                            if (level instanceof LevelAll) {
                                buffer.putInt(1);
                                return;
                            }
                            if (level instanceof LevelMentions) {
                                buffer.putInt(2);
                                return;
                            }
                            if (level instanceof LevelKeywords) {
                                buffer.putInt(3);
                                return;
                            }
                            if (level instanceof LevelOff) {
                                buffer.putInt(4);
                                return;
                            }
                            if (level instanceof LevelCustom) {
                                buffer.putInt(5);
                                String custom = ((LevelCustom) level).value;
                                ByteBuffer encoded = ListUtils.encodeToBuffer(StringCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, custom);
                                ListUtils.copyBuffer(encoded, buffer, encoded);
                                return;
                            }
                            // A level type matched by none of the checks above reaches
                            // Assertions.fail, and nothing more is written for it.
                            Assertions.fail();
                            return;
                        }
                        if (kind instanceof RoomIdContent) {
                            buffer.putInt(10);
                            RoomIdentifier roomId = ((RoomIdContent) kind).roomId;
                            if (roomId == null) {
                                buffer.put((byte) 0);
                                return;
                            }
                            buffer.put((byte) 1);
                            // The room id body is written by RoomIdConverter after the 1 flag.
                            RoomIdConverter.INSTANCE.encodeInto(roomId, buffer);
                            return;
                        }
                        if (kind instanceof OptionalStringVariantB) {
                            buffer.putInt(11);
                            value = ((OptionalStringVariantB) kind).value;
                            if (value == null) {
                                buffer.put((byte) 0);
                                return;
                            }
                            buffer.put((byte) 1);
                            encoder = StringCharsets.STRING_CHARSET.newEncoder();
                            action = CodingErrorAction.REPORT;
                        } else {
                            if (kind instanceof EnumValueContent) {
                                buffer.putInt(12);
                                EnumKind enumKind = ((EnumValueContent) kind).kind;
                                // The enum ordinal is written plus one for read's 1-based lookup.
                                buffer.putInt(enumKind.ordinal() + 1);
                                return;
                            }
                            if (kind instanceof StateContent) {
                                buffer.putInt(13);
                                StateContent state = (StateContent) kind;
                                StringLongMap map = state.map;
                                LatestReceiptFlow mapConverter = LatestReceiptFlow.INSTANCE;
                                // The first map and its optional copy go through
                                // LatestReceiptFlow. Each optional is written behind its 0 or 1
                                // flag.
                                mapConverter.encodeInto(map, buffer);
                                Map optionalMap = state.optionalMap;
                                if (optionalMap == null) {
                                    buffer.put((byte) 0);
                                } else {
                                    buffer.put((byte) 1);
                                    mapConverter.encodeInto(optionalMap, buffer);
                                }
                                StringLongMap otherMap = state.otherMap;
                                Lock otherConverter = Lock.INSTANCE;
                                // The second map and its optional copy go through Lock, whose
                                // output read decodes inline as a count and key-long pairs.
                                otherConverter.encodeInto(otherMap, buffer);
                                Map optionalOtherMap = state.optionalOtherMap;
                                if (optionalOtherMap == null) {
                                    buffer.put((byte) 0);
                                } else {
                                    buffer.put((byte) 1);
                                    otherConverter.encodeInto(optionalOtherMap, buffer);
                                }
                                PowerLevelChanges changes = state.changes;
                                // The order here, ban through notifications, must stay identical
                                // to read's eight getLong calls.
                                buffer.putLong(changes.ban);
                                buffer.putLong(changes.kick);
                                buffer.putLong(changes.eventsDefault);
                                buffer.putLong(changes.invite);
                                buffer.putLong(changes.redact);
                                buffer.putLong(changes.stateDefault);
                                buffer.putLong(changes.usersDefault);
                                buffer.putLong(changes.notifications);
                                PowerLevelChanges optionalChanges = state.optionalChanges;
                                // A null optional change set writes only the 0 flag. Otherwise a 1
                                // flag is followed by the same eight longs.
                                if (optionalChanges == null) {
                                    buffer.put((byte) 0);
                                    return;
                                }
                                buffer.put((byte) 1);
                                buffer.putLong(optionalChanges.ban);
                                buffer.putLong(optionalChanges.kick);
                                buffer.putLong(optionalChanges.eventsDefault);
                                buffer.putLong(optionalChanges.invite);
                                buffer.putLong(optionalChanges.redact);
                                buffer.putLong(optionalChanges.stateDefault);
                                buffer.putLong(optionalChanges.usersDefault);
                                buffer.putLong(optionalChanges.notifications);
                                return;
                            }
                            if (kind instanceof VariantFourteen) {
                                buffer.putInt(14);
                                return;
                            }
                            if (kind instanceof RoomThirdPartyInvite) {
                                buffer.putInt(15);
                                value = ((RoomThirdPartyInvite) kind).displayName;
                                if (value == null) {
                                    buffer.put((byte) 0);
                                    return;
                                }
                                buffer.put((byte) 1);
                                encoder = StringCharsets.STRING_CHARSET.newEncoder();
                                action = CodingErrorAction.REPORT;
                            } else {
                                if (kind instanceof DeleteContent) {
                                    buffer.putInt(16);
                                    return;
                                }
                                if (kind instanceof OptionalStringVariantC) {
                                    buffer.putInt(17);
                                    value = ((OptionalStringVariantC) kind).value;
                                    if (value == null) {
                                        buffer.put((byte) 0);
                                        return;
                                    }
                                    buffer.put((byte) 1);
                                    encoder = StringCharsets.STRING_CHARSET.newEncoder();
                                    action = CodingErrorAction.REPORT;
                                } else {
                                    if (kind instanceof VariantEighteen) {
                                        buffer.putInt(18);
                                        return;
                                    }
                                    if (kind instanceof VariantNineteen) {
                                        buffer.putInt(19);
                                        return;
                                    }
                                    // StringValueContent is the last candidate checked. Its value
                                    // is required, so no presence byte is written before it.
                                    if (!(kind instanceof StringValueContent)) {
                                        Assertions.fail();
                                        return;
                                    }
                                    buffer.putInt(20);
                                    value = ((StringValueContent) kind).value;
                                    encoder = StringCharsets.STRING_CHARSET.newEncoder();
                                    action = CodingErrorAction.REPORT;
                                }
                            }
                        }
                    }
                    // The shared write for kinds 4, 11, 15, 17 and 20. Each path that reaches here
                    // has set value, encoder and action, and the optional kinds have already
                    // returned on null.
                    ByteBuffer encoded = ListUtils.encodeToBuffer(encoder, action, value);
                    ListUtils.copyBuffer(encoded, buffer, encoded);
                }
                return;
            }
            if (content instanceof StringPairContent) {
                buffer.putInt(7);
                StringPairContent pair = (StringPairContent) content;
                // Both strings are required and are written by StringConverter, first then second.
                stringConverter.encodeInto(pair.first, buffer);
                stringConverter.encodeInto(pair.second, buffer);
                return;
            }
            if (content instanceof StringTripleContent) {
                buffer.putInt(8);
                StringTripleContent triple = (StringTripleContent) content;
                stringConverter.encodeInto(triple.first, buffer);
                stringConverter.encodeInto(triple.second, buffer);
                stringConverter.encodeInto(triple.third, buffer);
                return;
            }
            // A content type matched by none of the checks above reaches Assertions.fail without
            // writing a tag.
            Assertions.fail();
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns normally. The throw keyword only tells the compiler
            // that this path ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without wrapping it, checked or not.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so encodeInto needs no throws
        // clause. The cast to T is erased, so it cannot fail at runtime.
        throw (T) thrown;
    }
}
