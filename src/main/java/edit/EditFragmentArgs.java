package edit;

/** The Edit screen's navigation arguments: a long "noteID", -1 for a new note. */
public class EditFragmentArgs {
}
