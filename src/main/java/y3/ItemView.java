/*
 * Gives each choice in a group an id that the group selects by.
 */
package y3;

/**
 * A choice in an EqualizerSingleIdGroup: the group selects its items by this id.
 */
public interface ItemView {
    int getItemId();
}
