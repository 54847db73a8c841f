package atg.process.action;

/**
 * Constants shared by actions. None are in use yet.
 */
public interface ActionConstants
{
}
