/*
 * Parses a transport stream of 188-byte packets: each read() call buffers input, aligns on the
 * sync byte, checks the header and continuity counter, and hands the payload to the reader
 * registered for its PID, of which the constructor installs only PID 0. sniff() detects the format
 * by five sync bytes spaced one packet apart. When the seeking flag is set, read() first measures
 * the duration from the first and last PCR values over several calls, then publishes a seek map
 * and, for a known duration, lets a TimestampSeeker drive reading while it has work. seek() resets
 * timestamp adjusters, buffered bytes, continuity counters and every payload reader.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.List;

public final class TsExtractor implements Extractor {
    /**
     * 50 packets of 188 bytes; read() compacts the buffer when less than one packet of room is
     * left at the end.
     */
    private static final int BUFFER_SIZE = 9400;
    /**
     * Five packets, exactly the span sniff() checks: its last byte is at 187 + 4 * 188 = 939.
     */
    private static final int SNIFF_STREAM_LENGTH = 940;
    private static final int TS_PACKET_SIZE = 188;
    private static final int TS_SYNC_BYTE = 0x47;

    public final PayloadSink payloadSink;
    public final int flags;
    public final Clock clock;
    /**
     * Holds only the one adjuster passed to the constructor.
     */
    public final List timestampAdjusters;
    /**
     * Scratch for sniff, and in read the bytes between position and limit are buffered but not yet
     * parsed.
     */
    public final ParsableByteArray tsPacketBuffer;
    public final SparseBooleanArray ignoredPids;
    public final SparseBooleanArray seenPids;
    public final SparseArray payloadReaders;
    /**
     * Last continuity counter seen per PID, cleared on seek.
     */
    public final SparseIntArray continuityCounters;
    /**
     * Holds the duration-reading state that read() advances one stage per call: first and last PCR
     * values and a flag for each stage.
     */
    public final PcrSeeker pcrSeeker;

    /**
     * Starts at -1; any value of 0 or below makes duration reading finish without a result.
     */
    public int pcrPid;
    public ExtractorOutput output;
    /**
     * When true, read() first runs duration reading and seeking, and every payload is consumed
     * regardless of seenPids.
     */
    public boolean seeking;
    /**
     * Set when seeking turned on while a packet was consumed; the next read() restarts from
     * position 0.
     */
    public boolean seekPending;
    /**
     * Ensures the seek map is sent to the output only once.
     */
    public boolean seekStarted;
    public int bytesPending;
    /**
     * Null until read() builds one from a known duration; seek() forwards targets to it only once
     * it exists.
     */
    public TimestampSeeker seeker;

    public TsExtractor(int flags, Clock clock, TimestampAdjuster timestampAdjuster, PayloadSink payloadSink) {
        this.payloadSink = payloadSink;
        this.flags = flags;
        this.clock = clock;
        timestampAdjusters = Collections.singletonList(timestampAdjuster);
        tsPacketBuffer = new ParsableByteArray(new byte[BUFFER_SIZE], 0);
        ignoredPids = new SparseBooleanArray();
        seenPids = new SparseBooleanArray();
        payloadReaders = new SparseArray<>();
        continuityCounters = new SparseIntArray();
        pcrSeeker = new PcrSeeker(1);
        // Placeholder output until init() supplies one.
        output = ExtractorOutput.DUMMY;
        pcrPid = -1;

        // Initialize the regular payload readers.
        ignoredPids.clear();
        payloadReaders.clear();
        SparseArray sparseArray = new SparseArray<>();
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            payloadReaders.put(sparseArray.keyAt(i), (TsPayloadReader) sparseArray.valueAt(i));
        }
        // PID 0 is the only reader installed here, wrapping a PatReader that is given this
        // extractor.
        payloadReaders.put(0, new SectionReaderWrapper(new PatReader(this)));
    }

    /**
     * Peeks five packets without consuming input and returns false when no start offset fits; on a
     * match the input skips to that offset so reading starts on a packet boundary.
     */
    @Override
    public final boolean sniff(ExtractorInput input) {
        byte[] buffer = tsPacketBuffer.data;

        // Check several sync bytes to identify possible TS streams.
        ((DefaultExtractorInput) input).peekFully(buffer, 0, SNIFF_STREAM_LENGTH, false);
        // Each of the 188 offsets needs the sync byte there and at four more spots one packet
        // apart; e.g. offset 3 checks 3, 191, 379, 567 and 755.
        for (int startPosCandidate = 0; startPosCandidate < TS_PACKET_SIZE; startPosCandidate++) {
            boolean isSyncBytePatternCorrect = true;
            for (int i = 0; i < 5; i++) {
                if (buffer[i * TS_PACKET_SIZE + startPosCandidate] != TS_SYNC_BYTE) {
                    isSyncBytePatternCorrect = false;
                    break;
                }
            }
            if (isSyncBytePatternCorrect) {
                ((DefaultExtractorInput) input).skipFully(startPosCandidate, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Unless bit 0 of flags is set, wraps the output in a RebasingOutput driven by the clock
     * before storing it.
     */
    @Override
    public final void init(ExtractorOutput output) {
        if ((flags & 1) == 0) {
            output = new RebasingOutput(output, clock);
        }
        this.output = output;
    }

    /**
     * Resets adjusters for the new target time, forwards nonzero targets to an existing seeker,
     * then discards buffered bytes, counters and payload reader state.
     */
    @Override
    public final void seek(long position, long timeUs) {
        int timestampAdjustersCount = timestampAdjusters.size();
        for (int i = 0; i < timestampAdjustersCount; i++) {
            TimestampAdjuster timestampAdjuster = (TimestampAdjuster) timestampAdjusters.get(i);
            long timestampAdjusterFirstSampleTimestampUs;
            synchronized (timestampAdjuster) {
                timestampAdjusterFirstSampleTimestampUs = timestampAdjuster.firstSampleTimestampUs;
            }
            // An adjuster is reset when its first sample time still holds the sentinel
            // -9223372036854775807, or when its offset is known, nonzero and not equal to timeUs;
            // an offset of 0 alone never forces a reset.
            boolean shouldResetFirstSampleTimestamp = timestampAdjusterFirstSampleTimestampUs == -9223372036854775807L;
            if (!shouldResetFirstSampleTimestamp) {
                long timestampAdjusterTimestampOffsetUs = timestampAdjuster.getTimestampOffsetUs();
                shouldResetFirstSampleTimestamp = timestampAdjusterTimestampOffsetUs != -9223372036854775807L
                        && timestampAdjusterTimestampOffsetUs != 0
                        && timestampAdjusterTimestampOffsetUs != timeUs;
            }
            if (shouldResetFirstSampleTimestamp) {
                timestampAdjuster.reset(timeUs);
            }
        }
        if (timeUs != 0 && seeker != null) {
            seeker.startSeek(timeUs);
        }
        tsPacketBuffer.reset(0);
        // Cleared so the first packet after the seek is not judged a duplicate or discontinuity
        // against counters from before it.
        continuityCounters.clear();
        for (int i = 0; i < payloadReaders.size(); i++) {
            ((TsPayloadReader) payloadReaders.valueAt(i)).seek();
        }
    }

    @Override
    public final void release() {
        // Do nothing
    }

    /**
     * Called repeatedly; returns 0 to be called again, 1 after setting seekPosition.position for
     * the caller to move the input there, and -1 at end of input.
     */
    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws PayloadReadException, BufferStateException, InputAccessException, HeaderParseException, TimestampException, SeekStateException, SampleWriteException {
        long inputLength = input.getLength();

        if (seeking) {
            // Duration reading needs a known input length, since -1 means unknown; progress is
            // kept in pcrSeeker between calls.
            boolean canReadDuration = inputLength != -1;
            if (canReadDuration && !pcrSeeker.durationReadFinished) {
                // Read the stream duration from its first and last PCR values.
                int pcrPid = this.pcrPid;
                TimestampAdjuster pcrTimestampAdjuster = pcrSeeker.timestampAdjuster;
                ParsableByteArray packetBuffer = pcrSeeker.packetBuffer;
                // No usable PCR PID, so duration reading finishes straight away.
                if (pcrPid <= 0) {
                    pcrSeeker.finishReadDuration(input);
                    return 0;
                }
                if (!pcrSeeker.lastPcrRead) {
                    long durationInputLength = input.getLength();
                    // Searches at most the last 112800 bytes, 600 packets; e.g. a 50000-byte input
                    // is searched whole from position 0.
                    int bytesToSearch = (int) Math.min(112800L, durationInputLength);
                    long searchStartPosition = durationInputLength - bytesToSearch;
                    // Asks the caller to move the input to the tail; the next call finds the
                    // position matching and peeks.
                    if (input.getPosition() != searchStartPosition) {
                        seekPosition.position = searchStartPosition;
                        return 1;
                    }
                    packetBuffer.reset(bytesToSearch);
                    input.resetPeekPosition();
                    input.peekFully(packetBuffer.data, 0, bytesToSearch);
                    int searchStart = packetBuffer.position;
                    int searchEnd = packetBuffer.limit;
                    // Walks backward from the last whole-packet start; the inner loop checks nine
                    // spots one packet apart from -4 to +4 and resets its count on any miss, so a
                    // candidate counts only inside a run of five aligned sync bytes. A packet
                    // without PCR moves the search one byte earlier; finding a PCR ends it.
                    long lastPcrValue = -9223372036854775807L;
                    // Search backwards for a packet confirmed by five consecutive sync bytes and read its PCR.
                    candidates:
                    for (int searchPosition = searchEnd - TS_PACKET_SIZE; searchPosition >= searchStart; searchPosition--) {
                        byte[] data = packetBuffer.data;
                        int syncBytesFound = 0;
                        for (int i = -4; i <= 4; i++) {
                            int checkPosition = i * TS_PACKET_SIZE + searchPosition;
                            if (checkPosition < searchStart || checkPosition >= searchEnd || data[checkPosition] != TS_SYNC_BYTE) {
                                syncBytesFound = 0;
                            } else if (++syncBytesFound == 5) {
                                long pcrValue = TsUtil.readPcrFromPacket(packetBuffer, searchPosition, pcrPid);
                                if (pcrValue != -9223372036854775807L) {
                                    lastPcrValue = pcrValue;
                                    break candidates;
                                }
                                break;
                            }
                        }
                    }
                    // Stays at the sentinel when nothing was found, which ends duration reading on
                    // the next call.
                    pcrSeeker.lastPcrValue = lastPcrValue;
                    pcrSeeker.lastPcrRead = true;
                    return 0;
                }
                if (pcrSeeker.lastPcrValue == -9223372036854775807L) {
                    pcrSeeker.finishReadDuration(input);
                    return 0;
                }
                if (!pcrSeeker.firstPcrRead) {
                    // Searches the first 112800 bytes at most, moving the input back to 0 first if
                    // needed.
                    int bytesToSearch = (int) Math.min(112800L, input.getLength());
                    if (input.getPosition() != 0) {
                        seekPosition.position = 0;
                        return 1;
                    }
                    packetBuffer.reset(bytesToSearch);
                    input.resetPeekPosition();
                    input.peekFully(packetBuffer.data, 0, bytesToSearch);
                    int searchEnd = packetBuffer.limit;
                    long firstPcrValue = -9223372036854775807L;
                    // Unlike the tail search, any single sync byte is tried without checking
                    // neighbouring packets; the first position yielding a PCR wins.
                    for (int searchPosition = packetBuffer.position; searchPosition < searchEnd; searchPosition++) {
                        if (packetBuffer.data[searchPosition] == TS_SYNC_BYTE) {
                            firstPcrValue = TsUtil.readPcrFromPacket(packetBuffer, searchPosition, pcrPid);
                            if (firstPcrValue != -9223372036854775807L) {
                                break;
                            }
                        }
                    }
                    pcrSeeker.firstPcrValue = firstPcrValue;
                    pcrSeeker.firstPcrRead = true;
                    return 0;
                }
                long firstPcrValue = pcrSeeker.firstPcrValue;
                if (firstPcrValue == -9223372036854775807L) {
                    pcrSeeker.finishReadDuration(input);
                    return 0;
                }
                // The first PCR is adjusted before the last, and the duration is the difference of
                // the two adjusted values.
                long minPcrPositionUs = pcrTimestampAdjuster.adjustTsTimestamp(firstPcrValue);
                pcrSeeker.durationUs = pcrTimestampAdjuster.adjustTsTimestampAfterPrevious(pcrSeeker.lastPcrValue) - minPcrPositionUs;
                pcrSeeker.finishReadDuration(input);
                return 0;
            } else {
                // Runs once, after duration reading finished or was skipped for an unknown length.
                if (!seekStarted) {
                    seekStarted = true;
                    long durationUs = pcrSeeker.durationUs;
                    // A known duration gets a TimestampSeeker spanning the whole input in 188-byte
                    // steps and its seek map; otherwise the output gets an unseekable map.
                    if (durationUs != -9223372036854775807L) {
                        TimestampAdjuster pcrTimestampAdjuster = pcrSeeker.timestampAdjuster;
                        int pcrPid = this.pcrPid;
                        SectionReader sectionReader = new SectionReader(9);
                        PcrTimestampReader pcrTimestampReader = new PcrTimestampReader(pcrPid, pcrTimestampAdjuster);
                        TimestampSeeker timestampSeeker =
                                seeker =
                                        new TimestampSeeker(
                                                sectionReader,
                                                pcrTimestampReader,
                                                durationUs,
                                                durationUs + 1,
                                                0,
                                                inputLength,
                                                TS_PACKET_SIZE,
                                                940);
                        output.seekMap(timestampSeeker.seekMap);
                    } else {
                        output.seekMap(new UnseekableSeekMap(durationUs));
                    }
                }
                // A restart requested during packet parsing: state is reset with seek(0, 0) and
                // the caller is asked to rewind when the input is not at 0.
                if (seekPending) {
                    seekPending = false;
                    seek(0, 0);
                    if (input.getPosition() != 0) {
                        seekPosition.position = 0;
                        return 1;
                    }
                }
                // While the seeker has a reader, reading is delegated to it; otherwise normal
                // packet parsing below resumes.
                if (seeker != null && seeker.reader != null) {
                    return seeker.read(input, seekPosition);
                }
            }
        }

        // When fewer than 188 bytes of room remain after position, unread bytes move to the front;
        // e.g. position 9300 leaves 100 bytes, so the bytes from 9300 to limit are copied to 0.
        byte[] tsPacketScratch = tsPacketBuffer.data;

        // Shift the remaining part of the data to beginning of the buffer if there is no space in the end.
        if (BUFFER_SIZE - tsPacketBuffer.position < TS_PACKET_SIZE) {
            int bytesLeft = tsPacketBuffer.bytesLeft();
            if (bytesLeft > 0) {
                System.arraycopy(tsPacketScratch, tsPacketBuffer.position, tsPacketScratch, 0, bytesLeft);
            }
            tsPacketBuffer.reset(tsPacketScratch, bytesLeft);
        }

        // Read more data until at least one whole packet is buffered.
        while (tsPacketBuffer.bytesLeft() < TS_PACKET_SIZE) {
            // A read may return fewer bytes than asked, so this loops until a whole packet is
            // buffered, filling from limit to the end of the array.
            int limit = tsPacketBuffer.limit;
            int read = input.read(tsPacketScratch, limit, BUFFER_SIZE - limit);
            if (read == -1) {
                // Clean end of file occurred.

                // Flush the rest of the buffered PES packets that do not have length information.
                for (int i = 0; i < payloadReaders.size(); i++) {
                    // Only PES readers in state 1, or in state 3 with payloadSize -1, get a final
                    // consume call with flag 1 and an empty array; the rest are left untouched.
                    TsPayloadReader payloadReader = (TsPayloadReader) payloadReaders.valueAt(i);
                    if (payloadReader instanceof PesReader) {
                        PesReader pesReader = (PesReader) payloadReader;
                        int state = pesReader.state;
                        if (state == 3 && pesReader.payloadSize == -1 || state == 1) {
                            pesReader.consume(1, new ParsableByteArray());
                        }
                    }
                }
                return -1;
            } else {
                // Add newly read data to the buffer limit.
                tsPacketBuffer.setLimit(limit + read);
            }
        }

        int limit = tsPacketBuffer.limit;
        int position = tsPacketBuffer.position;
        byte[] data = tsPacketBuffer.data;

        // Find first TS_SYNC_BYTE in read part of tsPacketBuffer (from position to limit).
        int startOfPacket = position;
        // If no sync byte is found, startOfPacket ends at limit and the setPosition below discards
        // every buffered byte.
        while (true) {
            if (startOfPacket >= limit) {
                break;
            }
            if (data[startOfPacket] == TS_SYNC_BYTE) {
                break;
            }
            startOfPacket++;
        }

        // Move position to the first TS_SYNC_BYTE found.
        tsPacketBuffer.setPosition(startOfPacket);
        // With fewer than 188 bytes from the sync byte, returns 0 to read more; position already
        // sits on the sync byte, so skipped bytes are not scanned again.
        int endOfPacket = startOfPacket + TS_PACKET_SIZE;
        if (endOfPacket > limit) {
            return 0;
        }

        // Read the TS packet header.
        int tsPacketHeader = tsPacketBuffer.readUnsignedInt();

        if ((tsPacketHeader & 0x800000) != 0) { // transport_error_indicator
            // There are uncorrectable errors in this packet.
            tsPacketBuffer.setPosition(endOfPacket);
            // Errored packets are dropped whole, before continuity tracking.
            return 0;
        }

        // Parse header fields.
        int packetHeaderFlags = (tsPacketHeader & 0x400000) != 0 ? 1 : 0; // payload_unit_start_indicator
        // Bit 0 of packetHeaderFlags marks a payload start and bit 1 is added below for random
        // access; e.g. header 0x47401011 gives pid 16, payload start set, counter 1, no adaptation
        // field and a payload.
        int pid = (tsPacketHeader & 0x1FFF00) >> 8;  // pid
        boolean adaptationFieldExists = (tsPacketHeader & 0x000020) != 0; // adaptation_field_exists
        boolean payloadExists = (tsPacketHeader & 0x000010) != 0; // contains_payload

        // Packets without payload, or on a PID with no reader, are skipped before continuity
        // tracking, so their counters are never stored.
        TsPayloadReader payloadReader = payloadExists ? (TsPayloadReader) payloadReaders.get(pid) : null;
        if (payloadReader == null) {
            tsPacketBuffer.setPosition(endOfPacket);
            return 0;
        }

        // Discontinuity check
        int continuityCounter = tsPacketHeader & 0xF; // continuity_counter
        // The default makes a PID's first packet count as in sequence: counter 0 defaults to -1,
        // and (-1 + 1) & 0xF is 0; the mask also wraps 15 to 0. A discontinuity resets the reader,
        // but the packet is still consumed.
        int previousContinuityCounter =
                continuityCounters.get(pid, /* valueIfKeyNotFound= */ continuityCounter - 1);
        continuityCounters.put(pid, continuityCounter);
        if (previousContinuityCounter == continuityCounter) {
            // Duplicate packet found.
            tsPacketBuffer.setPosition(endOfPacket);
            // The new counter is already stored, so a third copy is also caught as a duplicate.
            return 0;
        } else if (continuityCounter != ((previousContinuityCounter + 1) & 0xF)) {
            // Discontinuity found.
            payloadReader.seek();
        }

        if (adaptationFieldExists) {
            // Parse adaptation field info.
            int adaptationFieldLength = tsPacketBuffer.readUnsignedByte();
            // A zero-length field consumes only its length byte; otherwise the flags byte is read
            // and the rest skipped, leaving position at the payload.
            if (adaptationFieldLength > 0) {
                packetHeaderFlags |= (tsPacketBuffer.readUnsignedByte() & 0x40) != 0 ? 2 : 0; // random_access_indicator
                tsPacketBuffer.skipBytes(adaptationFieldLength - 1);
            }
        }

        boolean wasSeeking = seeking;
        // Payload is passed on while seeking or when the PID is not marked in seenPids; the limit
        // is cut to this packet's end so the reader cannot read into the next one, then restored
        // so later packets stay buffered.
        if (wasSeeking || !seenPids.get(pid, false)) {
            tsPacketBuffer.setLimit(endOfPacket);
            payloadReader.consume(packetHeaderFlags, tsPacketBuffer);
            tsPacketBuffer.setLimit(limit);
        }

        // seeking turning true during consume schedules the restart handled at the top of the next
        // call, but only for inputs of known length.
        if (!wasSeeking && seeking && inputLength != -1) {
            seekPending = true;
        }

        // Jump to next packet.
        tsPacketBuffer.setPosition(endOfPacket);
        // Position always moves to the packet end, whatever the reader consumed.
        return 0;
    }
}
