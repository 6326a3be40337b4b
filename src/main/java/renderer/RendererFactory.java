package renderer;

import shape.EdgeShape;

/**
 * Makes the renderer for an edge shape.
 */
public class RendererFactory {

    public static EdgeRenderer create(EdgeShape shape) {
        return new EdgeRenderer(shape);
    }
}
