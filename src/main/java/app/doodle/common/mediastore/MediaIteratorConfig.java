package app.doodle.common.mediastore;

import java.io.File;
import java.io.FileFilter;

/**
 * What MediaTraverser does with each row: files the filter accepts go to the visitor.
 */
public interface MediaIteratorConfig {
    FileFilter fileFilter();

    Visitor visitor();

    interface Visitor {
        void visit(File file);
    }
}
