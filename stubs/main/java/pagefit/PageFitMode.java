package pagefit;

/** Stand-in for the PDF viewer library's page fit policy. */
public enum PageFitMode {
    WIDTH, HEIGHT, BOTH
}
