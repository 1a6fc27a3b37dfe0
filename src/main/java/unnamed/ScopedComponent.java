package unnamed;

/** A component with the controller of its scope. */
public final class ScopedComponent {
    public final ComponentController controller;

    public ScopedComponent(ComponentController controller) {
        this.controller = controller;
    }
}
