/*
 * Serves as the process-wide application object. onCreate builds the single AppContextHolder
 * container, sets its state to Initializing and starts two coroutines. Activities, receivers and
 * services reach the container through getContainer or the public container field. createComponent
 * assembles a component whose service registry holds keyers and providers for MediaSource and
 * ThumbnailSource. The container is null until onCreate has run, so readers must allow for null
 * before then, as the call receiver does.
 */
package ms.ct.kilogram;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import unnamed.AppContextHolder;
import unnamed.ApplicationLambda;
import unnamed.ApplicationTask;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.CollectionUtils;
import unnamed.Component;
import unnamed.ComponentBuilder;
import unnamed.ComponentFactory;
import unnamed.ContainerTask;
import unnamed.ContextUtils;
import unnamed.CoroutineLaunch;
import unnamed.DispatcherHolder;
import unnamed.IndexedPair;
import unnamed.Initializing;
import unnamed.Jobs;
import unnamed.MediaSource;
import unnamed.ProviderFactory;
import unnamed.Scopes;
import unnamed.ServiceRegistry;
import unnamed.StateFlowRef;
import unnamed.ThumbnailSource;
import unnamed.TypePair;
import unnamed.TypedKeyer;

/**
 * Application class holding the app-wide container and acting as the component factory.
 */
public final class KilogramApplication extends Application implements ComponentFactory {
    public static final int DEFAULT_FLAGS = 0;
    public AppContextHolder container;

    /**
     * Of the five lists handed to the registry, only the typed and provider lists get entries.
     * Each media type gets one TypePair with its keyer and one IndexedPair with a provider whose
     * lambda is bound to this application: MediaSource uses keyer 3 and lambda index 0, and
     * ThumbnailSource uses keyer 2 and lambda index 1.
     */
    @Override
    public final Component createComponent(Context context) {
        ComponentBuilder builder = new ComponentBuilder(context, 15);
        ArrayList<Object> firstEntries = new ArrayList<>();
        ArrayList<Object> secondEntries = new ArrayList<>();
        ArrayList<Object> typedEntries = new ArrayList<>();
        ArrayList<Object> providerEntries = new ArrayList<>();
        ArrayList<Object> lastEntries = new ArrayList<>();
        TypedKeyer mediaKeyer = new TypedKeyer(3);
        ClassRef mediaType = ClassRefs.of(MediaSource.class);
        typedEntries.add(new TypePair(mediaKeyer, mediaType));
        ProviderFactory mediaProvider = new ProviderFactory(new ApplicationLambda(this, 0), 1);
        ClassRef mediaProviderType = ClassRefs.of(MediaSource.class);
        providerEntries.add(new IndexedPair(18, mediaProvider, mediaProviderType));
        TypedKeyer thumbnailKeyer = new TypedKeyer(2);
        ClassRef thumbnailType = ClassRefs.of(ThumbnailSource.class);
        typedEntries.add(new TypePair(thumbnailKeyer, thumbnailType));
        ProviderFactory thumbnailProvider = new ProviderFactory(new ApplicationLambda(this, 1), 0);
        ClassRef thumbnailProviderType = ClassRefs.of(ThumbnailSource.class);
        providerEntries.add(new IndexedPair(18, thumbnailProvider, thumbnailProviderType));
        // The first, second and last lists are passed empty, and all five lists go through
        // CollectionUtils.copyOf before reaching the registry.
        builder.registry = new ServiceRegistry(CollectionUtils.copyOf(firstEntries), CollectionUtils.copyOf(secondEntries),
                CollectionUtils.copyOf(typedEntries), CollectionUtils.copyOf(providerEntries), CollectionUtils.copyOf(lastEntries));
        return builder.build();
    }

    public final AppContextHolder getContainer() {
        return container;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The container must be assigned before the state update and the launches, because both
        // read it through getContainer. ContainerTask runs on the holder's own scope, while
        // ApplicationTask gets a scope with a fresh Job and the background dispatcher, so it is
        // not tied to the holder's scope.
        container = new AppContextHolder(this);
        AppContextHolder holder = getContainer();
        StateFlowRef state = holder.state;
        state.updateState(null, Initializing.INSTANCE);
        CoroutineLaunch.launch(holder.scope, null, new ContainerTask(holder, null, 7), 3);
        // Separate scope for application-level background work
        CoroutineLaunch.launch(Scopes.create(ContextUtils.combine(Jobs.create(), DispatcherHolder.background)), null,
                new ApplicationTask(this, null, 4), 3);
    }
}
