/*
 * Composable body that draws a room text field. It builds the modifier from the caller's modifier,
 * a wrapper used only when a header exists, and a label used only when selected. It picks the
 * container color from the selection state, wraps a ContentRow as the inner content lambda, and
 * passes everything to TextFieldRenderer.render. When the composer says the call can be skipped,
 * none of this runs.
 */
package unnamed;

public final class TextFieldContent implements SuspendFunction2 {
    public final SuspendFunction2 $headerContent;
    public final ContainerShape $textFieldStyle;
    public final SuspendFunction2 $trailingContent;
    public final SuspendFunction2 $leadingContent;
    public final TextFieldColors $colors;
    public final KeyboardConfig $keyboardOptions;
    public final KeyboardOptions $textStyle;
    public final Dispatcher2 $modifier;
    public final SuspendFunction2 $supportingText;
    public final boolean $enabled;
    public final InteractionSource $interactionSource;
    public final boolean $selected;
    public final ShapeSpec $shape;
    public final int $maxLines;
    public final int $minLines;
    public final IconStyle $iconStyle;
    public final boolean $editable;
    public final Listener2 $onClick;
    public final String $roomName;

    public TextFieldContent(
            Dispatcher2 modifier,
            SuspendFunction2 headerContent,
            boolean selected,
            TextFieldColors colors,
            String roomName,
            Listener2 onClick,
            boolean enabled,
            ShapeSpec shape,
            KeyboardOptions textStyle,
            IconStyle iconStyle,
            boolean editable,
            int maxLines,
            int minLines,
            KeyboardConfig keyboardOptions,
            InteractionSource interactionSource,
            SuspendFunction2 leadingContent,
            SuspendFunction2 trailingContent,
            SuspendFunction2 supportingText,
            ContainerShape textFieldStyle
    ) {
        $modifier = modifier;
        $headerContent = headerContent;
        $selected = selected;
        $colors = colors;
        $roomName = roomName;
        $onClick = onClick;
        $enabled = enabled;
        $shape = shape;
        $textStyle = textStyle;
        $iconStyle = iconStyle;
        $editable = editable;
        $maxLines = maxLines;
        $minLines = minLines;
        $keyboardOptions = keyboardOptions;
        $interactionSource = interactionSource;
        $leadingContent = leadingContent;
        $trailingContent = trailingContent;
        $supportingText = supportingText;
        $textFieldStyle = textFieldStyle;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Frame composer = (Frame) composerObject;
        int intValue = ((Number) changed).intValue();
        // Bit 0 of changed, and whether its low two bits differ from 2, go to shouldExecute. When
        // it returns false, skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            SuspendFunction2 header = $headerContent;
            Dispatcher2 inputWrapper = Modifiers.EMPTY;
            if (header != null) {
                // The two branches open replace groups with different keys, so the composer's
                // structure differs cleanly with and without a header. Each branch closes its own
                // group.
                composer.startReplaceGroup(-903490605);
                // The WidthProvider is created only when nothing has been remembered yet, and is
                // reused on later runs so the semantics listener stays the same object.
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == ComposerEmpty.INSTANCE) {
                    rememberedValue = new WidthProvider(29);
                    composer.updateRememberedValue(rememberedValue);
                }

                Listener2 listener2 = (Listener2) rememberedValue;

                // With a header, the input gets semantics with the flag true and the remembered
                // listener. It then gets padding whose second value is Density.current.
                inputWrapper = SemanticsModifiers.semantics(inputWrapper, true, listener2);

                float density = Density.current(composer);
                inputWrapper = PaddingUtils.padding(inputWrapper, 0.0f, density, 0.0f, 0.0f, 13);

                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-903106918);
                composer.endGroup(false);
            }

            // The caller's modifier comes first, then the header wrapper, which is Modifiers.EMPTY
            // when there is no header.
            Dispatcher2 then = $modifier.then(inputWrapper);

            String sessionIdLabel = LocalStrings.stringResource(2131755360, composer);
            Dispatcher2 thenT = then;
            // Only a selected field gets the extra semantics label, whose text comes from a string
            // resource.
            if ($selected) {
                thenT = SemanticsModifiers.semantics(then, false, new SemanticsLabel(sessionIdLabel, 16));
            }

            // The field is kept at least 280 wide and 56 tall.
            Dispatcher2 sized = ModifierHelper.minSize(thenT, 280.0f, 56.0f);

            // A selected field uses colors.selectedColor and any other uses colors.defaultColor.
            // The value is boxed in ColorWrapper for the renderer.
            long containerColor = $selected ? $colors.selectedColor : $colors.defaultColor;

            ColorWrapper containerColorValue = new ColorWrapper(containerColor);

            // ContentRow receives the name, state flags, keyboard options, interaction source,
            // slot lambdas, colors and style, so the inner row is drawn with the same inputs as
            // the outer field.
            ComposableLambda ownerText = ComposeHelpers.composableLambda(
                    -1189274459,
                    new ContentRow(
                            $roomName,
                            $enabled,
                            $editable,
                            $keyboardOptions,
                            $interactionSource,
                            $selected,
                            $headerContent,
                            $leadingContent,
                            $trailingContent,
                            $supportingText,
                            $colors,
                            $textFieldStyle
                    ),
                    composer
            );

            // The renderer gets the room name, click listener, sized modifier, styling, line
            // limits, container color and content lambda. The argument after keyboardOptions is
            // null and the trailing changed flags are 0.
            TextFieldRenderer.render(
                    $roomName, $onClick,
                    sized, $enabled,
                    $shape,
                    $textStyle,
                    $iconStyle,
                    $editable, $maxLines,
                    $minLines, $keyboardOptions,
                    null, $interactionSource,
                    containerColorValue,
                    ownerText,
                    composer,
                    0
            );
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
