/*
 * Bundles many unrelated callback and adapter roles into one class, where the int kind and the
 * runtime type of the untyped target field decide how each interface method behaves. Constructors
 * choose the kind and build the target: a latch, a long-keyed map, a spring, a file output, a view
 * controller, a composite video encoder factory or shared preferences. Most methods cast target to
 * the type they need, so calling one on an instance built for another role fails. Among the
 * methods, only accept, onResult and onFallback branch on kind. buildDiffResult and releaseTone
 * change target's state across calls.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.StatFs;
import android.util.Log;
import android.view.View;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;

public final class DispatchingAdapter implements BinderRequest, VideoEncoderFactory, CompletionCallback, BufferEnqueuer, VideoProcessorHandle, SpecLookup, SuccessListener, CancelListener, FailureListener {
   public final int kind;
   /**
    * target is mutable: releaseTone clears it, and the int-and-boolean constructor leaves it null.
    */
   public Object target;

   public DispatchingAdapter(int kind) {
      this.kind = kind;
      // Kind 16 gets a latch of count 1, so one onResult, onComplete or onFailure call releases
      // waiters; every other kind gets an empty LongKeyMap, which buildDiffResult uses as
      // per-pointer memory.
      switch(kind) {
         case 16:
            CountDownLatch latch = new CountDownLatch(1);
            this.target = latch;
            return;
         default:
            this.target = new LongKeyMap(null);
      }
   }

   /**
    * Throws any Throwable, checked or not, without declaring it: the cast to T is erased at run
    * time, so callers can write throw rethrowUnchecked(e) and the original exception propagates
    * unchanged.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private final void ignoreError(Throwable error) {
   }

   /**
    * Kind 11 builds the spring from the two floats with a fixed 0.01 as its third argument; get
    * returns this same spring.
    */
   public DispatchingAdapter(float first, float second) {
      this.kind = 11;
      float threshold = 0.01F;
      this.target = new DampedSpring((float)first, (float)second, threshold);
   }

   public DispatchingAdapter(int kind, boolean flag) {
      this.kind = kind;
   }

   public DispatchingAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public DispatchingAdapter(FileOutputTarget output) {
      this.kind = 0;
      // getClass throws NullPointerException when output is null, so a null output is rejected at
      // construction.
      output.getClass();
      this.target = output;
   }

   public DispatchingAdapter(View view) {
      this.kind = 6;
      // Android 11 (API 30) and later get the API 30 controller; older releases only get the view
      // wrapped in a ValueHolder.
      if (Build.VERSION.SDK_INT >= 30) {
         ViewControllerApi30 controller = new ViewControllerApi30(view);
         controller.view = view;
         Object wrapped = controller;
         this.target = wrapped;
      } else {
         ValueHolder holder = new ValueHolder(view);
         this.target = holder;
      }
   }

   public DispatchingAdapter(EncoderContext encoderContext) {
      this.kind = 5;
      // Kind 5 builds a two-level chain: primary wraps the factory made from the encoder context,
      // secondary wraps a CompositeEncoderFactory over primary, and the target factory holds both.
      // createEncoder and getSupportedCodecs delegate to it.
      livekit.org.webrtc.l hardwareFactory = new livekit.org.webrtc.l(encoderContext);
      ValueHolder primary = new ValueHolder(hardwareFactory);
      ValueHolder secondary = new ValueHolder(new CompositeEncoderFactory(primary));
      CompositeEncoderFactory factory = new CompositeEncoderFactory(10, false);
      factory.primary = primary;
      factory.secondary = secondary;
      this.target = factory;
   }

   public DispatchingAdapter(Context context) {
      this.kind = 7;
      SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
      this.target = preferences;
      File noBackupDir = context.getNoBackupFilesDir();
      File marker = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
      // An existing marker skips the whole check, and if createNewFile returns false nothing is
      // cleared either.
      if (!marker.exists()) {
         try {
            // a newly created marker means the stored state came back from a backup
            if (marker.createNewFile()) {
               boolean empty;
               synchronized(this) {
                  empty = preferences.getAll().isEmpty();
               }

               // Only non-empty preferences are cleared, and commit writes synchronously before
               // the constructor returns. The read and the clear both lock this instance.
               if (!empty) {
                  Log.i("FirebaseMessaging", "App restored, clearing state");
                  synchronized(this) {
                     preferences.edit().clear().commit();
                  }
               }
            }
         } catch (IOException e) {
            // Failing to create the marker is not fatal: the preferences are kept, and the error
            // is logged only when debug logging is enabled.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
               Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
         }
      }
   }

   @Override
   public void onPause() {
      ((livekit.org.webrtc.q)this.target).i0.a();
   }

   @Override
   public void accept(Object first, Object second) {
      try {
         // Kind 15 sends the payload through the proxy with code 2; every other kind does a
         // blocking binder transaction with code 1. Any Throwable from either path is rethrown
         // unchecked.
         switch(this.kind) {
            case 15: {
               RemoteRequest request = (RemoteRequest)this.target;
               com.google.android.gms.common.internal.a client = (RequestServiceClient)first;
               TaskCompletion completion = (TaskCompletion)second;
               ResultBinder binder = new ResultBinder(completion);
               BaseProxy proxy = (RequestServiceProxy)client.h();
               String payload = request.payload;
               Parcel data = proxy.obtainData();
               int codecMarker = ParcelCodec.marker;
               data.writeStrongBinder(binder);
               data.writeString(payload);
               proxy.send(data, 2);
               return;
            }
            default: {
               TaskCompletion completion = (TaskCompletion)second;
               GetCredentialRequest request = (GetCredentialRequest)this.target;
               com.google.android.gms.common.internal.a client = (CredentialClient)first;
               CredentialResultBinder binder = new CredentialResultBinder(completion);
               CredentialService service = (CredentialService)client.h();
               RequestOptions options = new RequestOptions(-1, -1, 0, true);
               CallParams params = new CallParams(options, false);
               params.enabled = false;
               CredentialServiceProxy proxy = (CredentialServiceProxy)service;
               Parcel data = Parcel.obtain();
               // The interface token comes first so the service can verify the descriptor; then
               // the binder, request and params follow in that order.
               data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
               int writerMarker = ParcelWriter.marker;
               data.writeStrongBinder(binder);
               ParcelWriter.writeTyped(data, request);
               ParcelWriter.writeTyped(data, params);
               Parcel reply = Parcel.obtain();
               try {
                  // Flag 0 makes transact wait for the reply, and readException rethrows any
                  // exception the service wrote. The finally block recycles both parcels whether
                  // or not it throws.
                  proxy.remote.transact(1, data, reply, 0);
                  reply.readException();
               } finally {
                  data.recycle();
                  reply.recycle();
               }
               return;
            }
         }
      } catch (Throwable error) {
         throw rethrowUnchecked(error);
      }
   }

   @Override
   public void onResume() {
      ((livekit.org.webrtc.q)this.target).i0.b();
   }

   @Override
   public void onResult(Object value) {
      // Kind 2 finalizes the recording with its stored pendingError, and kind 8 runs the pending
      // task. Every other kind counts down, so those kinds need a CountDownLatch target.
      switch(this.kind) {
         case 2:
            List results = (List)value;
            DebugLog.debug("Recorder", "Encodings end successfully.");
            RecorderSessionState state = (RecorderSessionState)this.target;
            int pendingError = state.pendingError;
            state.finalizeRecording(pendingError);
            break;
         case 8:
            Void unused = (Void)value;
            ((PendingTask)this.target).run();
            break;
         default:
            ((CountDownLatch)this.target).countDown();
      }

   }

   @Override
   public VideoEncoder createEncoder(VideoCodecInfo info) {
      return ((CompositeEncoderFactory)this.target).createEncoder(info);
   }

   @Override
   public void applyParameters(Bundle parameters) {
      ((MediaCodec)this.target).setParameters(parameters);
   }

   /**
    * Offset is fixed at 0, and the crypto info is taken from the holder.
    */
   @Override
   public void queueSecureInput(int index, CryptoInfoHolder info, long presentationTimeUs, int flags) {
      ((MediaCodec)this.target).queueSecureInputBuffer(index, 0, info.cryptoInfo, presentationTimeUs, flags);
   }

   /**
    * This interface takes flags before presentationTimeUs, so the two are swapped to fit
    * MediaCodec's parameter order.
    */
   @Override
   public void queueInput(int index, int size, int flags, long presentationTimeUs) {
      ((MediaCodec)this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   @Override
   public void flush() {
   }

   @Override
   public void release() {
      ((livekit.org.webrtc.q)this.target).release();
   }

   /**
    * The index is ignored: each index gets the spring built by the float constructor.
    */
   @Override
   public FloatSpec get(int index) {
      return (DampedSpring)this.target;
   }

   @Override
   public VideoCodecInfo[] getSupportedCodecs() {
      VideoCodecInfo[] supportedCodecs = ((CompositeEncoderFactory)this.target).getSupportedCodecs();
      // equal codec entries collapse into one, in their original order
      LinkedHashSet set = new LinkedHashSet<>();
      // Each kept entry is wrapped in a CodecKey that remembers its original info, so the set
      // compares keys while the output returns the untouched VideoCodecInfo objects.
      for (VideoCodecInfo info : supportedCodecs) {
         String name = info.a;
         Map params = info.b;
         // VP9 is only offered when it carries parameters
         if (!TextUtil.textEquals(name, "vp9", true) || params != null && !params.isEmpty()) {
            // requireNonNull throws NullPointerException on a null name, parameter map or third
            // field, so a non-VP9 codec without parameters fails here rather than being skipped.
            CodecKey key = new CodecKey(Objects.requireNonNull(info.a), Objects.requireNonNull(params), Objects.requireNonNull(info.c));
            key.originalInfo = info;
            set.add(key);
         }
      }

      ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(set, 10));
      Iterator iterator = set.iterator();
      while (iterator.hasNext()) {
         VideoCodecInfo original = ((CodecKey)iterator.next()).originalInfo;
         if (original == null) {
            NullChecks.throwUninitialized("originalInfo");
            throw null;
         }

         list.add(original);
      }

      return (VideoCodecInfo[])list.toArray(new VideoCodecInfo[0]);
   }

   @Override
   public void shutdown() {
   }

   @Override
   public void start() {
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onComplete() {
      ((CountDownLatch)this.target).countDown();
   }

   @Override
   public void onFailure(Exception error) {
      ((CountDownLatch)this.target).countDown();
   }

   /**
    * Reports free space on the file system holding the output file's parent directory. A
    * RuntimeException, such as a file with no parent making getPath throw, is logged and reported
    * as Long.MAX_VALUE, so callers see unlimited space. A null output fails the instanceof test
    * and throws AssertionError, which is an Error and escapes the catch.
    */
   public long getAvailableBytes() {
      FileOutputTarget output = (FileOutputTarget)this.target;
      try {
         if (!(output instanceof FileOutputTarget)) {
            throw new AssertionError("Unknown OutputOptions: " + output);
         }

         File parent = output.options.file.getParentFile();
         String path = parent.getPath();
         return new StatFs(path).getAvailableBytes();
      } catch (RuntimeException e) {
         DebugLog.warn("OutputStorageImpl", "Fail to access the available bytes.", e);
         return Long.MAX_VALUE;
      }
   }

   /**
    * Turns one input event into per-pointer changes by pairing each pointer's current data with
    * what target remembered from the previous call, then updates that memory. Because each call
    * overwrites the remembered state, events must be passed in order.
    */
   public ChangeSet buildDiffResult(SessionHandler event, ConfigSource positions) {
      LongKeyMap previous = (LongKeyMap)this.target;
      ArrayList entries = (ArrayList)event.entries;
      int count = entries.size();
      LongKeyMap changes = new LongKeyMap(count);
      int index = 0;

      for(int size = entries.size(); index < size; ++index) {
         InputEventData data = (InputEventData)entries.get(index);
         long id = data.id;
         PreviousInputData last = (PreviousInputData)previous.get(id);
         long previousUptime;
         long previousPosition;
         boolean previousDown;
         // A pointer seen for the first time reports its own uptime and position as the previous
         // ones and previousDown as false, so it looks like a fresh press.
         if (last == null) {
            previousUptime = data.uptimeMillis;
            previousPosition = data.position;
            previousDown = false;
         } else {
            previousUptime = last.uptimeMillis;
            previousDown = last.down;
            previousPosition = positions.toLocal(last.positionOnScreen);
         }

         long key = data.id;
         InputChange change = new InputChange(key, data.uptimeMillis, data.position, data.down, data.pressure, previousUptime, previousPosition, previousDown, data.type, data.activeHover, data.historical, data.scrollDelta, data.originalPosition, data.buttons);
         changes.put(key, change);
         // For example, pointer 3 down at uptime 100 and still down at 116 yields previousUptime
         // 100 and previousDown true on the second event. Once it comes up its entry is removed,
         // so a later press starts fresh.
         boolean down = data.down;
         // only pointers that are still down are remembered for the next event
         if (down) {
            previous.put(id, new PreviousInputData(data.uptimeMillis, data.positionOnScreen, down));
         } else {
            previous.remove(id);
         }
      }

      return new ChangeSet(changes, event);
   }

   /**
    * Recommends the speaker only when enabled is true, audio is on an earpiece, a speaker endpoint
    * exists, and either no Bluetooth endpoint is listed or the Bluetooth check finds no non-watch
    * device. A null list is rejected by getClass before enabled is checked.
    */
   public boolean shouldSwitchToSpeaker(boolean enabled, AudioEndpoint current, List endpoints) {
      endpoints.getClass();
      boolean otherDevicePresent = false;
      if (!enabled) {
         return false;
      }

      // endpoint types: 1 earpiece, 2 Bluetooth, 4 speaker
      if (current != null && current.type == 1) {
         Iterator iterator = endpoints.iterator();
         BluetoothManager manager;
         Object speaker;
         // Finds the first type-4 endpoint. Each pass also resets manager, so it is null when the
         // Bluetooth lookup starts.
         do {
            boolean hasNext = iterator.hasNext();
            manager = null;
            if (!hasNext) {
               speaker = null;
               break;
            }

            speaker = iterator.next();
         } while(((AudioEndpoint)speaker).type != 4);

         if ((AudioEndpoint)speaker == null) {
            Log.d("su4", "shouldSwitchToSpeaker: Skipping, no speaker available.");
            return false;
         }

         if (!endpoints.isEmpty()) {
            Iterator bluetoothIterator = endpoints.iterator();
            while(bluetoothIterator.hasNext()) {
               // The first type-2 endpoint triggers the lookup, and the method returns from inside
               // this loop.
               if (((AudioEndpoint)bluetoothIterator.next()).type == 2) {
                  FontRequestHolder holder = (FontRequestHolder)this.target;
                  String defaults = EndpointConstants.value;
                  Context context = holder.context;
                  // A missing permission or a SecurityException counts as a Bluetooth device being
                  // present, which blocks the switch. A missing BluetoothManager or adapter leaves
                  // otherDevicePresent false and so recommends the switch.
                  if (!BaseEncoder.hasBluetoothPermission(context)) {
                     Log.w("xd1", "Permission denied. Assuming a BT device could be present.");
                     otherDevicePresent = true;
                  } else {
                     try {
                        Object service = context.getSystemService("bluetooth");
                        if (service instanceof BluetoothManager) {
                           manager = (BluetoothManager)service;
                        }

                        if (manager != null) {
                           BluetoothAdapter adapter = manager.getAdapter();
                           if (adapter != null) {
                              otherDevicePresent = BaseEncoder.hasNonWearableBluetoothDevice(context, endpoints, new DeviceFilter(22, holder, adapter));
                           }
                        }
                     } catch (SecurityException e) {
                        Log.w("xd1", "Security Exception hit. Assuming a BT device could be present.", e);
                        otherDevicePresent = true;
                     }
                  }

                  if (otherDevicePresent) {
                     Log.i("su4", "shouldSwitchToSpeaker: Skipping, a non-watch BT device is available.");
                  } else {
                     Log.i("su4", "shouldSwitchToSpeaker: Only watch BT device is available, recommending switch to SPEAKER.");
                  }

                  return !otherDevicePresent;
               }
            }
         }

         Log.i("su4", "shouldSwitchToSpeaker: No BT devices found. Recommending switch to speaker.");
         return true;
      }

      Log.d("su4", "shouldSwitchToSpeaker: Skipping, audio not on earpiece.");
      return false;
   }

   @Override
   public void onFallback(Throwable error) {
      // Kind 2 requires an in-progress recording, or checkState fails. It finalizes with code 8
      // when pendingData is null and 6 otherwise. Other kinds ignore the error.
      switch(this.kind) {
         case 2:
            RecorderSessionState state = (RecorderSessionState)this.target;
            Checks.checkState("In-progress recording shouldn't be null", state.activeRecording != null);
            state.activeRecording.getClass();
            DebugLog.debug("Recorder", "Encodings end with error: " + error);
            state.finalizeRecording(state.pendingData == null ? 8 : 6);
            return;
         default:
      }
   }

   /**
    * Failures in stopTone are swallowed so release still runs. target is then cleared, so a second
    * call does nothing.
    */
   public void releaseTone() {
      ToneGenerator generator = (ToneGenerator)this.target;
      if (generator != null) {
         try {
            generator.stopTone();
         } catch (Throwable ignored) {
         }

         generator.release();
      }

      this.target = null;
   }
}
