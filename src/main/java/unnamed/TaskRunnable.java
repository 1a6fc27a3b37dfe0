/*
 * A single Runnable type whose flags value, fixed at construction, selects one of thirty actions
 * performed with two untyped arguments. Each branch casts arg1 and arg2 to the types it expects.
 * The branches cover callback delivery, thread setup, providing camera surfaces to video encoder
 * sessions, releasing render resources, listener registry updates, and encoder error and format
 * handling. If flags and arguments are paired wrongly, the cast fails with ClassCastException at
 * run time. Branch 28 posts a new TaskRunnable with flags 29, which reaches the default branch.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.StrictMode;
import android.util.Size;
import android.view.Surface;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
   public final int flags;
   public final Object arg1;
   public final Object arg2;

   public TaskRunnable(final int flags, final Object arg1, final Object arg2) {
      this.flags = flags;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   @Override
   public final void run() {
      switch (this.flags) {
         // Branches 0 to 7 pass a result to the callback of a task or request, treating that
         // callback as a BitmapHolder: failures go to reject, and values and events go to accept.
         case 0: {
            CallbackTask task = (CallbackTask)this.arg1;
            FailureEvent failure = (FailureEvent)this.arg2;
            ((BitmapHolder)task.getCallback()).reject(failure);
            return;
         }
         case 1: {
            CallbackTask task = (CallbackTask)this.arg1;
            Parameter parameter = (Parameter)this.arg2;
            // Only the wrapped parameter.value is handed on, not the Parameter itself.
            ResultCallback callback = task.getCallback();
            Object value = parameter.value;
            ((BitmapHolder)callback).accept(value);
            return;
         }
         case 2: {
            CallbackTask task = (CallbackTask)this.arg1;
            StatusEvent status = (StatusEvent)this.arg2;
            ((BitmapHolder)task.getCallback()).accept(status);
            return;
         }
         case 3: {
            ResultCallback callback = (ResultCallback)this.arg1;
            Object value = this.arg2;
            ((BitmapHolder)callback).accept(value);
            return;
         }
         case 4: {
            CallbackRequest request = (CallbackRequest)this.arg1;
            Parameter parameter = (Parameter)this.arg2;
            ResultCallback callback = request.getCallback();
            Object value = parameter.value;
            ((BitmapHolder)callback).accept(value);
            return;
         }
         case 5: {
            CallbackRequest request = (CallbackRequest)this.arg1;
            FailureEvent failure = (FailureEvent)this.arg2;
            ((BitmapHolder)request.getCallback()).reject(failure);
            return;
         }
         case 6: {
            CallbackRequest request = (CallbackRequest)this.arg1;
            ChangeEvent change = (ChangeEvent)this.arg2;
            ((BitmapHolder)request.getCallback()).accept(change);
            return;
         }
         case 7: {
            CallbackRequest request = (CallbackRequest)this.arg1;
            StatusEvent status = (StatusEvent)this.arg2;
            ((BitmapHolder)request.getCallback()).accept(status);
            return;
         }
         // Branches 8 and 9 hand the callback to CredentialProviderPlayServicesImpl together with
         // either a Parameter or an Exception.
         case 8:
            CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o((ResultCallback)this.arg1, (Parameter)this.arg2);
            return;
         case 9:
            CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I((ResultCallback)this.arg1, (Exception)this.arg2);
            return;
         case 10: {
            ThreadConfig config = (ThreadConfig)this.arg1;
            Runnable task = (Runnable)this.arg2;
            // The priority and the optional StrictMode policy are applied to the current thread
            // before the task runs, so the task executes under them; a null policy leaves the
            // thread's existing policy unchanged.
            android.os.Process.setThreadPriority(config.priority);
            StrictMode.ThreadPolicy policy = config.threadPolicy;
            if (policy != null) {
               StrictMode.setThreadPolicy(policy);
            }

            task.run();
            return;
         }
         case 11: {
            ServiceHolder holder = (ServiceHolder)this.arg1;
            SurfaceOutput output = (SurfaceOutput)this.arg2;
            // The output supplies a Surface using the holder's executor and a callback bound to
            // this holder and output. The surface is then registered with the session and kept in
            // typingKeySet under that output.
            Surface surface = output.getSurface(holder.fileSizeLimitSource, new CallbackLambda(1, holder, output));
            holder.mediaHandler.registerSurface(surface);
            holder.typingKeySet.put(output, surface);
            return;
         }
         case 12: {
            ServiceHolder holder = (ServiceHolder)this.arg1;
            SurfaceRequestState request = (SurfaceRequestState)this.arg2;
            ++holder.ownReadReceiptFlow;
            VideoEncoderSession session = holder.mediaHandler;
            // The session's flag and owning thread are checked before its texture id is used to
            // create the SurfaceTexture.
            ThreadChecks.checkFlag((AtomicBoolean)session.scope, true);
            ThreadChecks.checkThread((Thread)session.lock);
            int textureId = session.mediaUploader;
            SurfaceTexture texture = new SurfaceTexture(textureId);
            Size resolution = request.resolution;
            // The default buffer size is set to the requested resolution, so producers render
            // frames at that size.
            texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
            Surface surface = new Surface(texture);
            TaskExecutor executor = holder.fileSizeLimitSource;
            // The listener is added before provideSurface. The frame-available listener is set
            // last, with the holder as the listener and holder.scope as the Handler it runs on.
            request.addListener(executor, new ListenerLambda(8, holder, request));
            request.provideSurface(surface, executor, new SurfaceReleaseListener(holder, request, texture, surface));
            texture.setOnFrameAvailableListener(holder, holder.scope);
            return;
         }
         case 13: {
            StageController controller = (StageController)this.arg1;
            StageInput input = (StageInput)this.arg2;
            // Submits the value held in the input's config to the controller's target.
            controller.target.submit(input.config.value);
            return;
         }
         case 14: {
            KeyedHolder holder = (KeyedHolder)this.arg1;
            StateObserver observer = (StateObserver)this.arg2;
            ((TrackerHost)holder.secondary).tracker.add(observer);
            return;
         }
         case 15: {
            SurfaceHandle surfaceHandle = (SurfaceHandle)this.arg1;
            String stackTrace = (String)this.arg2;
            try {
               // get blocks until the surface's termination future completes; on success the
               // active count is decremented and logged together with the total.
               surfaceHandle.terminationFuture.get();
               surfaceHandle.logCount("Surface terminated", SurfaceHandle.activeCount.decrementAndGet(), SurfaceHandle.totalCount.get());
               return;
            } catch (Exception e) {
               Log2.warn("DeferrableSurface", "Unexpected surface termination for " + surfaceHandle + "\nStack Trace:\n" + stackTrace);
               // After the captured stack trace is logged, the closed flag and use count are read
               // under the surface's lock and wrapped into an IllegalArgumentException that keeps
               // the original cause.
               synchronized (surfaceHandle.lock) {
                  throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surfaceHandle, surfaceHandle.closed, surfaceHandle.useCount), e);
               }
            }
         }
         case 16: {
            Callable callable = (Callable)this.arg1;
            SettableResult result = (PendingResult)((FeatureGroup)this.arg2).mediaUploader;
            try {
               // Any exception from the callable is stored on the result instead of propagating,
               // so whoever waits on the result sees the failure.
               result.set(callable.call());
            } catch (Exception e) {
               result.setException(e);
            }
            return;
         }
         case 17: {
            DualServiceHolder holder = (DualServiceHolder)this.arg1;
            SurfaceRequestState request = (SurfaceRequestState)this.arg2;
            ++holder.timelineListeners;
            DualVideoEncoderSession session = holder.mediaHandler;
            boolean primary = request.primary;
            Size resolution = request.resolution;
            ThreadChecks.checkFlag((AtomicBoolean)session.scope, true);
            ThreadChecks.checkThread((Thread)session.lock);
            int textureId;
            // Primary and secondary requests use separate texture ids. The primary texture is
            // stored in ownReadReceiptFlow and the secondary one in latestReceiptFlow, and only
            // the secondary gets a frame-available listener.
            if (primary) {
               textureId = session.primaryTextureId;
            } else {
               textureId = session.secondaryTextureId;
            }

            SurfaceTexture texture = new SurfaceTexture(textureId);
            texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
            Surface surface = new Surface(texture);
            request.provideSurface(surface, holder.fileSizeLimitSource, new TextureReleaseListener(holder, texture, surface));
            if (primary) {
               holder.ownReadReceiptFlow = texture;
            } else {
               holder.latestReceiptFlow = texture;
               texture.setOnFrameAvailableListener(holder, holder.scope);
            }
            return;
         }
         case 18: {
            DualServiceHolder holder = (DualServiceHolder)this.arg1;
            SurfaceOutput output = (SurfaceOutput)this.arg2;
            Surface surface = output.getSurface(holder.fileSizeLimitSource, new CallbackLambda(2, holder, output));
            holder.mediaHandler.registerSurface(surface);
            holder.typingKeySet.put(output, surface);
            return;
         }
         case 19: {
            EglFrameRenderer renderer = (EglFrameRenderer)this.arg1;
            CountDownLatch latch = (CountDownLatch)this.arg2;
            // The GL program is unbound while synchronized on h.a.
            synchronized (livekit.org.webrtc.h.a) {
               GLES20.glUseProgram(0);
            }

            ShaderProgram drawer = renderer.drawer;
            // The drawer and latestReceiptState are set to null after release, so a second run
            // skips them.
            if (drawer != null) {
               drawer.release();
               renderer.drawer = null;
            }

            renderer.frameBuffer.release();
            renderer.textureCache.release();
            if (renderer.latestReceiptState != null) {
               renderer.logMessage("eglBase detach and release.");
               renderer.latestReceiptState.h();
               renderer.latestReceiptState.release();
               renderer.latestReceiptState = null;
            }

            renderer.frameListeners.clear();
            renderer.pendingTasks.clear();
            // The latch is counted down last, so a thread waiting on it resumes only after every
            // release and clear has finished.
            latch.countDown();
            return;
         }
         case 20: {
            EglFrameRenderer renderer = (EglFrameRenderer)this.arg1;
            Runnable task = (Runnable)this.arg2;
            livekit.org.webrtc.h eglBase = renderer.latestReceiptState;
            // When latestReceiptState is set, its h and then its j are called before the task;
            // without it the task still runs.
            if (eglBase != null) {
               eglBase.h();
               renderer.latestReceiptState.j();
            }

            task.run();
            return;
         }
         case 21: {
            Executor executor = (Executor)this.arg1;
            EncoderSessionHolder session = (EncoderSessionHolder)this.arg2;
            // Runs RunnableLambda(9, session) on the given executor instead of on this thread.
            executor.execute(new RunnableLambda(9, session));
            return;
         }
         case 22: {
            VideoEncoderImpl encoder = (VideoEncoderImpl)this.arg1;
            CompletableCallback completer = (CompletableCallback)this.arg2;
            // Branches 22 and 23 remove a completer or a release from the encoder's pending
            // collections.
            encoder.pendingCompleters.remove(completer);
            return;
         }
         case 23: {
            VideoEncoderImpl encoder = (VideoEncoderImpl)this.arg1;
            PendingRelease release = (PendingRelease)this.arg2;
            encoder.pendingReleases.remove(release);
            return;
         }
         case 24: {
            // Branches 24 and 26 deliver the item through the ExecutorKey, which branch 24 takes
            // from the map entry's key; branch 25 removes the key from the registry's map.
            Map.Entry entry = (Map.Entry)this.arg1;
            ListenerHolderItem item = (ListenerHolderItem)this.arg2;
            ((ExecutorKey)entry.getKey()).deliver(item);
            return;
         }
         case 25: {
            ExecutorRegistry registry = (ExecutorRegistry)this.arg1;
            ExecutorKey key = (ExecutorKey)this.arg2;
            Map map = registry.mediaHandler;
            map.remove(key);
            return;
         }
         case 26:
            ((ExecutorKey)this.arg1).deliver((ListenerHolderItem)this.arg2);
            return;
         case 27: {
            EncoderSessionHolder session = (EncoderSessionHolder)this.arg1;
            MediaCodec.CodecException error = (MediaCodec.CodecException)this.arg2;
            VideoEncoderImpl encoder = session.encoder;
            // State ordinals 0, 7 and 8 ignore the codec error. Ordinals 1 to 6 report it through
            // notifyError with code 1 and the codec's message, and any other ordinal is logged as
            // unknown.
            switch (CompilerHelpers.ordinal(encoder.state)) {
               case 0: case 7: case 8:
                  break;
               case 1: case 2: case 3: case 4: case 5: case 6:
                  encoder.notifyError(1, error.getMessage(), error);
                  break;
               default:
                  Logger2.report("Unknown state: ".concat(ListUtils.stateName(encoder.state)));
                  break;
            }
            return;
         }
         case 28: {
            EncoderSessionHolder session = (EncoderSessionHolder)this.arg1;
            MediaFormat format = (MediaFormat)this.arg2;
            // A format change that arrives after the codec was reset is only logged and otherwise
            // ignored.
            if (session.isReset) {
               Log2.info(session.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
            } else {
               switch (CompilerHelpers.ordinal(session.encoder.state)) {
                  case 0: case 7: case 8:
                     break;
                  case 1: case 2: case 3: case 4: case 5: case 6:
                     VideoEncoderImpl encoder = session.encoder;
                     // Time-lapse keys are added to the format only when they are requested and
                     // supported, using the config's capture frame rate.
                     if (encoder.timeLapseRequested && encoder.timeLapseSupported()) {
                        format.setInteger("time-lapse-enable", 1);
                        format.setInteger("time-lapse-fps", ((VideoEncoderConfig)session.encoder.config).captureFrameRate);
                     }

                     ErrorReporter callback;
                     Executor callbackExecutor;
                     // The callback and executor are read together under the encoder lock, so they
                     // form a consistent pair; the executor is then called outside the lock.
                     synchronized (session.encoder.lock) {
                        VideoEncoderImpl current = session.encoder;
                        callback = current.callback;
                        callbackExecutor = current.callbackExecutor;
                     }

                     try {
                        // Flags 29 has no case of its own, so the posted task runs the default
                        // branch, which dispatches the format to the callback; a rejected post is
                        // logged and dropped.
                        callbackExecutor.execute(new TaskRunnable(29, callback, format));
                     } catch (RejectedExecutionException e) {
                        Log2.warn(session.encoder.tag, "Unable to post to the supplied executor.", e);
                     }
                     break;
                  default:
                     Logger2.report("Unknown state: ".concat(ListUtils.stateName(session.encoder.state)));
                     break;
               }
            }
            return;
         }
         default: {
            ErrorReporter reporter = (ErrorReporter)this.arg1;
            MediaFormat format = (MediaFormat)this.arg2;
            reporter.dispatch(new ActionLambda(14, format));
            return;
         }
      }
   }
}
