/*
 * Setup tracking request that sends the target label as from, plus _context. For example, DEFAULT
 * yields {from=default, _context=setuppublish}.
 */
package jp.solveren.android.sdk.core.api.tracking;

public final class SetupPublishRequest extends ApiRequest {

	public SetupPublishRequest(SetupTarget target) {
		super(Endpoint.SETUP_PUBLISH, new SetupParams(target));
	}

	public enum SetupTarget {
		DEFAULT("default"), PORTAL("portal");

		private final String label;

		SetupTarget(String label) {
			this.label = label;
		}

		public final String getLabel() {
			return label;
		}

	}
}
