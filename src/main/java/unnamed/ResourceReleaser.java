/*
 * destroy() dispatches first on the kind passed to the constructor, then on the runtime subclass,
 * and hands that subclass's fields to AppHelper.disposeAll; some listed subclasses release
 * nothing. Kinds 0, 1 and 2 each accept their own set of subclasses, and any other kind accepts
 * only jn4 and in4. A subclass absent from the chain for its kind reaches Assertions.d(). So a
 * subclass must pass the matching kind, and a new subclass needs a branch in that chain.
 */
package unnamed;

public abstract class ResourceReleaser implements qm1 {

   /**
    * Not checked against the subclass when set; a mismatch shows only when destroy() runs.
    */
   public final int kind;
   
   public ResourceReleaser(int kind) {
      this.kind = kind;
   }

   @Override
   public final void destroy() {
      // Each chain tests instanceof in the listed order, so a type matching two branches takes the
      // first.
      switch (this.kind) {
         case 0:
            // Empty branches mark subclasses with nothing to release; removing one would send that
            // subclass to Assertions.d().
            if (this instanceof g64) {
               ;
            } else if (this instanceof j64) {
               ;
            } else if (this instanceof w64) {
               w64 variant = (w64)this;
               // Only Z is wrapped in a new ff7; Y and c0 are passed as they are.
               AppHelper.disposeAll(variant.Y, new ff7(variant.Z), variant.c0);
            } else if (this instanceof i64) {
               ;
            } else if (this instanceof h64) {
               ;
            } else if (this instanceof p64) {
               ;
            } else if (this instanceof q64) {
               ;
            } else if (this instanceof l64) {
               ;
            } else if (this instanceof k64) {
               ;
            } else if (this instanceof n64) {
               ;
            } else if (this instanceof o64) {
               ;
            } else if (this instanceof m64) {
               ;
            } else if (this instanceof r64) {
               AppHelper.disposeAll(((r64)this).Y);
            } else if (this instanceof s64) {
               AppHelper.disposeAll(((s64)this).Y);
            } else if (this instanceof t64) {
               ;
            } else if (this instanceof u64) {
               u64 variant = (u64)this;
               AppHelper.disposeAll(variant.Y, variant.Z);
            } else if (this instanceof v64) {
               v64 variant = (v64)this;
               AppHelper.disposeAll(variant.Y, variant.Z);
            } else if (this instanceof x64) {
               ;
            } else if (this instanceof f64) {
               ;
            } else {
               Assertions.d();
            }
            break;
         case 1:
            // Every kind 1 subclass releases only its Y field, except z84, which also releases Z.
            if (this instanceof t84) {
               AppHelper.disposeAll(((t84)this).Y);
            } else if (this instanceof w84) {
               AppHelper.disposeAll(((w84)this).Y);
            } else if (this instanceof s84) {
               AppHelper.disposeAll(((s84)this).Y);
            } else if (this instanceof b94) {
               AppHelper.disposeAll(((b94)this).Y);
            } else if (this instanceof u84) {
               AppHelper.disposeAll(((u84)this).Y);
            } else if (this instanceof v84) {
               AppHelper.disposeAll(((v84)this).Y);
            } else if (this instanceof y84) {
               AppHelper.disposeAll(((y84)this).Y);
            } else if (this instanceof a94) {
               AppHelper.disposeAll(((a94)this).Y);
            } else if (this instanceof x84) {
               AppHelper.disposeAll(((x84)this).Y);
            } else if (this instanceof z84) {
               z84 variant = (z84)this;
               AppHelper.disposeAll(variant.Y, variant.Z);
            } else {
               Assertions.d();
            }
            break;
         case 2:
            // Here the released fields are named content, such as body or the three file fields;
            // NoneKind holds none.
            if (this instanceof TextMessageKind) {
               AppHelper.disposeAll(((TextMessageKind)this).body);
            } else if (this instanceof FileMessageKind) {
               FileMessageKind variant = (FileMessageKind)this;
               AppHelper.disposeAll(variant.name, variant.source, variant.file);
            } else if (this instanceof PollStartKind) {
               PollStartKind variant = (PollStartKind)this;
               // Only count is wrapped in ff7; the other six fields are passed as they are.
               AppHelper.disposeAll(variant.question, variant.kind, new ff7(variant.count), variant.answers, variant.counts, variant.receipt, variant.flag);
            } else if (this instanceof NoneKind) {
               ;
            } else if (this instanceof MentionKind) {
               AppHelper.disposeAll(((MentionKind)this).value);
            } else if (this instanceof EventTypeContent) {
               AppHelper.disposeAll(((EventTypeContent)this).eventType);
            } else if (this instanceof CallNotifyKind) {
               AppHelper.disposeAll(((CallNotifyKind)this).data);
            } else {
               Assertions.d();
            }
            break;
         default:
            // Reached by any kind other than 0, 1 or 2, negatives included.
            if (this instanceof jn4) {
               AppHelper.disposeAll(((jn4)this).Y);
            } else if (this instanceof in4) {
               AppHelper.disposeAll(((in4)this).Y);
            } else {
               Assertions.d();
            }
      }

   }
}
