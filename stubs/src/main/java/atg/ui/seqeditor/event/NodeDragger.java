// Stand-in for the platform class atg.ui.seqeditor.event.NodeDragger: starts dragging nodes out of their views.
package atg.ui.seqeditor.event;

/**
 * The drag source of node views; this stand-in offers no dragging, nodes are moved with the
 * editor's commands.
 */
public class NodeDragger
{
}
