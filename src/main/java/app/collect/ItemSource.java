package app.collect;

/** Something that holds items. */
public interface ItemSource {
}
