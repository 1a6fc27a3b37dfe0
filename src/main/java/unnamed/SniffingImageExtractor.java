/*
 * Extracts a single image: kind 1 builds a JPEG extractor, and kind 0 builds a HEIF extractor,
 * with a SingleImageExtractor as the fallback. If bit 0 of the flags is set, there is no
 * format-specific extractor, and init picks the fallback straight away. Otherwise the choice waits
 * until the first read, which probes the input, rewinds the peek position, replays any buffered
 * seek, initialises the chosen extractor and then delegates to it. init must run before that first
 * read, because read requires the stored output.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.util.Objects;

public final class SniffingImageExtractor implements Extractor {
    public final Extractor sniffingExtractor;
    public final SingleImageExtractor fallbackExtractor;
    public final int kind;
    /**
     * Holds a position and time from a seek made before an extractor is chosen; read applies it
     * once and then clears it.
     */
    public Pair pendingSeek;
    public ExtractorOutput output;
    /**
     * Null until init sets it (only when sniffing is off) or until the first read chooses one.
     */
    public Extractor extractor;

  public SniffingImageExtractor(int flags, int kind) {
      this.kind = kind;
      switch (kind) {
          case 1:
              fallbackExtractor = new SingleImageExtractor(/* mimeType= */ "image/jpeg", 0xFFD8, 2);
              // Bit 0 of the flags disables the format-specific extractor.
              sniffingExtractor = (flags & 1) == 0 ? new JpegImageExtractor() : null;
              break;
          default:
              fallbackExtractor = new SingleImageExtractor(/* mimeType= */ "image/heif", -1, -1);
              sniffingExtractor = (flags & 1) != 0 ? null : new HeifImageExtractor();
              break;
      }
  }

  @Override
  public boolean sniff(ExtractorInput input) {
      switch (kind) {
          case 0:
              // A null sniffing extractor skips the first probe, so only the second HeifSniffer
              // pass decides.
              if (sniffingExtractor == null || !HeifSniffer.sniff(input, true)) {
                  // Rewind the peek position before the second attempt.
                  ((BufferedExtractorInput) input).peekPosition = 0;
                  return HeifSniffer.sniff(input, false);
              }
              return true;
          default:
              // If the JPEG probe fails or the extractor is disabled, the peek is rewound and the
              // fallback's own sniff decides.
              if (sniffingExtractor == null || !((JpegImageExtractor) sniffingExtractor).sniff(input)) {
                  ((BufferedExtractorInput) input).peekPosition = 0;
                  return fallbackExtractor.sniff(input);
              }
              return true;
      }
  }

  @Override
  public void init(ExtractorOutput output) {
      switch (kind) {
          case 0:
              this.output = output;
              // The choice is fixed here when sniffing is off, which matters because read's
              // selection path calls requireNonNull on sniffingExtractor.
              if (sniffingExtractor == null) {
                  extractor = fallbackExtractor;
                  fallbackExtractor.init(output);
              }
              break;
          default:
              this.output = output;
              if (sniffingExtractor == null) {
                  extractor = fallbackExtractor;
                  fallbackExtractor.init(output);
              }
              break;
      }
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
      switch (kind) {
          case 0:
              if (extractor == null) {
                  StateChecks.checkState(extractor == null);
                  Objects.requireNonNull(sniffingExtractor);
                  // Probes the same bytes again, so input accepted by the HEIF sniffer goes to the
                  // HEIF extractor and anything else to the fallback.
                  extractor =
                          HeifSniffer.sniff(input, true)
                                  ? sniffingExtractor
                                  : fallbackExtractor;
                  // Rewinds the peek so the chosen extractor starts from the bytes the probe
                  // looked at.
                  input.resetPeekPosition();
                  if (pendingSeek != null) {
                      // The buffered seek is applied before init and then cleared, so it is
                      // replayed only once.
                      extractor.seek((Long) pendingSeek.first, (Long) pendingSeek.second);
                      pendingSeek = null;
                  }
                  // Throws if read is called before init has stored an output.
                  extractor.init(Objects.requireNonNull(output));
              }
              // Once an extractor is chosen, later reads skip selection and delegate directly.
              return extractor.read(input, seekPosition);
          default:
              if (extractor == null) {
                  StateChecks.checkState(extractor == null);
                  Objects.requireNonNull(sniffingExtractor);
                  extractor =
                          ((JpegImageExtractor) sniffingExtractor).sniff(input)
                                  ? sniffingExtractor
                                  : fallbackExtractor;
                  input.resetPeekPosition();
                  if (pendingSeek != null) {
                      extractor.seek((Long) pendingSeek.first, (Long) pendingSeek.second);
                      pendingSeek = null;
                  }
                  extractor.init(Objects.requireNonNull(output));
              }
              return extractor.read(input, seekPosition);
      }
  }

  @Override
  public void seek(long position, long timeUs) {
      switch (kind) {
          case 0:
              if (extractor != null) {
                  extractor.seek(position, timeUs);
              } else {
                  // Only the latest seek is kept; a second early seek overwrites the first.
                  pendingSeek = Pair.create(position, timeUs);
              }
              break;
          default:
              if (extractor != null) {
                  extractor.seek(position, timeUs);
              } else {
                  pendingSeek = Pair.create(position, timeUs);
              }
              break;
      }
  }

  @Override
  public void release() {
      switch (kind) {
          case 0:
              // Only the format-specific extractor is released, and nothing happens when it is
              // null.
              if (sniffingExtractor != null) {
                  ((HeifImageExtractor) sniffingExtractor).release();
              }
              break;
          default:
              if (sniffingExtractor != null) {
                  ((JpegImageExtractor) sniffingExtractor).release();
              }
              break;
      }
  }
}
