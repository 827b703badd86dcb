/*
 * Holds an optional direct and an optional indirect OutcomeBody and writes them out as JSON. The
 * with methods set a field and return the same instance for chaining. toJson adds a "direct" or
 * "indirect" key only for a body that is not null, so an instance with both bodies null yields an
 * empty object.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OS outcome source
 */
public final class OutcomeSource {

    private OutcomeBody directBody;
    private OutcomeBody indirectBody;

    public OutcomeSource(OutcomeBody directBody, OutcomeBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    public final OutcomeBody getDirectBody() {
        return directBody;
    }

    public final OutcomeBody getIndirectBody() {
        return indirectBody;
    }

    /**
     * Changes this instance rather than returning a copy.
     */
    public final OutcomeSource withDirectBody(OutcomeBody directBody) {
        this.setDirectBody(directBody);
        return this;
    }

    public final void setDirectBody(OutcomeBody directBody) {
        this.directBody = directBody;
    }

    public final OutcomeSource withIndirectBody(OutcomeBody indirectBody) {
        this.setIndirectBody(indirectBody);
        return this;
    }

    public final void setIndirectBody(OutcomeBody indirectBody) {
        this.indirectBody = indirectBody;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (directBody != null) {
            json.put("direct", directBody.toJson());
        }
        if (indirectBody != null) {
            json.put("indirect", indirectBody.toJson());
        }
        return json;
    }

    @Override
    public String toString() {
        // The label printed differs from the class name, giving output such as
        // OSOutcomeSource{directBody=..., indirectBody=...}.
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}';
    }
}
