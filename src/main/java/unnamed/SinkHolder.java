/*
 * Holds a replaceable DataSink and a timestamp; isCanceled is false unless overridden.
 */
package unnamed;

public interface SinkHolder {
   DataSink getSink();

   long getTimestamp();

   void setSink(DataSink sink);

   default boolean isCanceled() {
      return false;
   }
}
