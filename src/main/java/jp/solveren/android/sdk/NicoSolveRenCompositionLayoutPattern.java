/*
 * The two composition arrangements accepted by NicoSolveRenCompositionLayout.
 */
package jp.solveren.android.sdk;

public enum NicoSolveRenCompositionLayoutPattern {
    PortraitCenter,

    LandscapeTopLeft
}
