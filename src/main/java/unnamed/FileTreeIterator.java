/*
 * Returns the root File in field a, then lists a once and steps through that array by childIndex;
 * subdirectories are not entered.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends v72 {
   public File[] children;
   public int childIndex;
   public boolean started;

   public FileTreeIterator(File root) {
      super(root);
   }

   // Yields the root first, then each of its direct children
   @Override
   public final File next() {
      if (!this.started) {
         this.started = true;
         return this.a;
      } else {
         File[] files = this.children;
         if (files != null && this.childIndex >= files.length) {
            return null;
         } else {
            if (files == null) {
               // listFiles gives null for a non-directory or an I/O error; then children stays
               // null and the next call lists again, while an empty array is stored and ends all
               // later calls.
               files = this.a.listFiles();
               this.children = files;
               if (files == null) {
                  return null;
               }

               if (files.length == 0) {
                  return null;
               }
            }

            int current = this.childIndex;
            this.childIndex = current + 1;
            return files[current];
         }
      }
   }
}
