/*
 * Supplies Gson with hand-written adapters for a fixed set of classes, and offers small helpers
 * that read and write single values and lists. Gson asks Factory.create for an adapter for each
 * type it needs. create matches the raw class by identity and returns a new adapter bound to that
 * Gson, or null so Gson moves on to its other factories. Each adapter keeps its Gson and forwards
 * write to an overload of aux.a, chosen by the value's static type, and read to a reader in aux
 * for that type. The helpers go through gson.getAdapter, so a value reaches whichever adapter Gson
 * holds for its class, including the ones built here.
 */
package com.valrebex.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.a8;
import o.b8;
import o.c7;
import o.c8;
import o.d7;
import o.d8;
import o.e7;
import o.e8;
import o.f7;
import o.f8;
import o.g7;
import o.g8;
import o.h7;
import o.h8;
import o.i7;
import o.i8;
import o.j7;
import o.j8;
import o.k7;
import o.k8;
import o.l7;
import o.l8;
import o.m7;
import o.m8;
import o.n7;
import o.n8;
import o.o7;
import o.o8;
import o.p7;
import o.p8;
import o.q7;
import o.q8;
import o.r7;
import o.r8;
import o.s7;
import o.s8;
import o.t7;
import o.t8;
import o.u7;
import o.v7;
import o.v8;
import o.w7;
import o.w8;
import o.x7;
import o.x8;
import o.y7;
import o.y8;
import o.z7;
import o.z8;

/**
 * Stag is the container class for the Stag.Factory class, which is responsible for type adapters used
 * in Gson. This also contains helper methods that read and write values and lists
 * through Gson's type adapters.
 */
public final class Stag {

    /**
     * Writes one value with the adapter Gson resolves for clazz. The lookup is keyed by the raw
     * Class, so any generic type arguments of T play no part in choosing the adapter. Gson caches
     * resolved adapters, so repeated calls do not rebuild them.
     */
    static <T> void a(final Gson gson, final Class<T> clazz, final JsonWriter writer, final T value) throws IOException {
        final TypeAdapter<T> adapter = gson.getAdapter(clazz);
        adapter.write(writer, value);
    }

    /**
     * Reads exactly one JSON value from the reader's current position with the adapter for clazz,
     * leaving the reader just past that value.
     */
    static <T> T a(final Gson gson, final Class<T> clazz, final JsonReader reader) throws IOException {
        final TypeAdapter<T> adapter = gson.getAdapter(clazz);
        return adapter.read(reader);
    }

    /**
     * Writes each element in iteration order with one shared adapter but emits no array brackets,
     * so the caller must call beginArray before and endArray after. An empty list writes nothing
     * between them, and a null list throws NullPointerException at the for-each.
     */
    static <T> void a(final Gson gson, final Class<T> clazz, final JsonWriter writer, final ArrayList<T> value) throws IOException {
        final TypeAdapter<T> adapter = gson.getAdapter(clazz);
        for (final T e : value) {
            adapter.write(writer, e);
        }
    }

    /**
     * Reads items until hasNext reports the end of the enclosing array, so the caller must already
     * have consumed beginArray and must call endArray afterwards. After beginArray, [1,2] gives
     * two items and [] gives an empty list; each call returns a fresh list. It is named b because
     * its parameters match the single-value reader, and Java cannot overload on return type alone.
     */
    static <T> ArrayList<T> b(final Gson gson, final Class<T> clazz, final JsonReader reader) throws IOException {
        final ArrayList<T> result = new ArrayList<>();
        final TypeAdapter<T> adapter = gson.getAdapter(clazz);
        while (reader.hasNext()) {
            final T item = adapter.read(reader);
            result.add(item);
        }
        return result;
    }

    /**
     * Holds no state, so one instance can serve several Gson objects. It only takes effect once
     * passed to GsonBuilder.registerTypeAdapterFactory.
     */
    public static class Factory implements TypeAdapterFactory {
        public Factory() {
        }

        /**
         * Gson calls this for each TypeToken it needs an adapter for. Returning null declines the
         * type and lets Gson continue with its other factories.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            // getRawType drops type arguments, so TypeToken<List<x7>> yields List and matches no
            // branch below; only the plain listed classes get adapters here.
            final Class<? super T> clazz = type.getRawType();
            // The branches compare with ==, not isAssignableFrom, so a subclass of a listed class
            // gets no adapter from this factory and result stays null.
            TypeAdapter<?> result = null;

            // For each model class, return a specific TypeAdapter to handle all JSON parsing.
            if (clazz == i7.class) {
                // Each call builds a fresh adapter. Gson caches what create returns per type, so a
                // given Gson normally reaches this branch once per type.
                result = new aUX(gson);
            } else if (clazz == k8.class) {
                result = new COm2(gson);
            } else if (clazz == f8.class) {
                result = new cOM1(gson);
            } else if (clazz == x8.class) {
                result = new PRN(gson);
            } else if (clazz == q7.class) {
                result = new nul(gson);
            } else if (clazz == k7.class) {
                result = new Con(gson);
            } else if (clazz == w7.class) {
                result = new nUL(gson);
            } else if (clazz == t7.class) {
                result = new NUl(gson);
            } else if (clazz == s7.class) {
                result = new nUl(gson);
            } else if (clazz == z7.class) {
                result = new prN(gson);
            } else if (clazz == d7.class) {
                result = new Aux(gson);
            } else if (clazz == n7.class) {
                result = new CoN(gson);
            } else if (clazz == i8.class) {
                result = new Com2(gson);
            } else if (clazz == z8.class) {
                result = new Com1(gson);
            } else if (clazz == l7.class) {
                result = new cOn(gson);
            } else if (clazz == c7.class) {
                result = new aux(gson);
            } else if (clazz == e7.class) {
                result = new aUx(gson);
            } else if (clazz == j8.class) {
                result = new cOm2(gson);
            } else if (clazz == p7.class) {
                result = new CON(gson);
            } else if (clazz == h8.class) {
                result = new com2(gson);
            } else if (clazz == g7.class) {
                result = new auX(gson);
            } else if (clazz == d8.class) {
                result = new coM1(gson);
            } else if (clazz == g8.class) {
                result = new COM1(gson);
            } else if (clazz == c8.class) {
                result = new COm1(gson);
            } else if (clazz == r8.class) {
                result = new NUL(gson);
            } else if (clazz == b8.class) {
                result = new cOm1(gson);
            } else if (clazz == m8.class) {
                result = new cOM2(gson);
            } else if (clazz == j7.class) {
                result = new AUX(gson);
            } else if (clazz == a8.class) {
                result = new PrN(gson);
            } else if (clazz == p8.class) {
                result = new Com3(gson);
            } else if (clazz == x7.class) {
                result = new Prn(gson);
            } else if (clazz == t8.class) {
                result = new coM2(gson);
            } else if (clazz == e8.class) {
                result = new CoM1(gson);
            } else if (clazz == o8.class) {
                result = new com3(gson);
            } else if (clazz == v8.class) {
                result = new COn(gson);
            } else if (clazz == o7.class) {
                result = new cON(gson);
            } else if (clazz == y7.class) {
                result = new pRn(gson);
            } else if (clazz == w8.class) {
                result = new pRN(gson);
            } else if (clazz == y8.class) {
                result = new com1(gson);
            } else if (clazz == n8.class) {
                result = new COM2(gson);
            } else if (clazz == l8.class) {
                result = new CoM2(gson);
            } else if (clazz == v7.class) {
                result = new NuL(gson);
            } else if (clazz == m7.class) {
                result = new coN(gson);
            } else if (clazz == n8.aux.class) {
                // n8.aux is a member type of n8 and is matched on its own, so it gets PRn rather
                // than the n8 adapter COM2.
                result = new PRn(gson);
            } else if (clazz == s8.class) {
                result = new prn(gson);
            } else if (clazz == f7.class) {
                result = new AUx(gson);
            } else if (clazz == u7.class) {
                result = new nuL(gson);
            } else if (clazz == r7.class) {
                result = new Nul(gson);
            } else if (clazz == q8.class) {
                result = new con(gson);
            } else if (clazz == h7.class) {
                result = new AuX(gson);
            }

            // The unchecked cast matches T because each branch pairs clazz with the adapter whose
            // type parameter is that same class; a null result passes through unchanged.
            return (TypeAdapter<T>) result;
        }

    }

    /**
     * Adapter for d7 that reads through aux.b; no nullSafe wrapper is applied in create, so a JSON
     * null at this position is handed to aux.b as is.
     */
    static class Aux extends TypeAdapter<d7> {
        /**
         * Gson received from create, passed unchanged into each aux call below.
         */
        private final Gson a;

        public Aux(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final d7 value) throws IOException {
            // The full qualification is required because, inside Stag, the simple name aux
            // resolves to the nested class Stag.aux, not the top-level helper. Java picks the
            // aux.a overload at compile time from the declared type d7, so even a null value
            // reaches the d7 overload.
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public d7 read(final JsonReader in) throws IOException {
            // Any IOException from aux propagates to Gson unchanged; the same holds for every
            // adapter below.
            return com.valrebex.stag.generated.aux.b(this.a, in);
        }
    }

    /**
     * Adapter for e7, reading through aux.c. Aux, aUx and aux differ only in letter case, and Java
     * treats them as distinct classes, so references must match case exactly.
     */
    static class aUx extends TypeAdapter<e7> {
        private final Gson a;

        public aUx(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final e7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public e7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.c(this.a, in);
        }
    }

    /**
     * Adapter for c7. Its read uses the two-argument aux.a, which differs from the three-argument
     * write overloads by parameter count.
     */
    static class aux extends TypeAdapter<c7> {
        private final Gson a;

        public aux(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final c7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public c7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.a(this.a, in);
        }
    }

    /**
     * Adapter for f7; read goes to aux.d, and write to the aux.a overload whose value parameter is
     * f7.
     */
    static class AUx extends TypeAdapter<f7> {
        private final Gson a;

        public AUx(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final f7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public f7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.d(this.a, in);
        }
    }

    /**
     * Adapter for g7, bound to one Gson for its lifetime; it reads via aux.e.
     */
    static class auX extends TypeAdapter<g7> {
        private final Gson a;

        public auX(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final g7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public g7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.e(this.a, in);
        }
    }

    /**
     * Adapter for h7, the last class tested in create; it reads via aux.f.
     */
    static class AuX extends TypeAdapter<h7> {
        private final Gson a;

        public AuX(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final h7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public h7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.f(this.a, in);
        }
    }

    /**
     * Adapter for i7, the first class tested in create; it reads via aux.g and writes via the i7
     * overload of aux.a.
     */
    static class aUX extends TypeAdapter<i7> {
        private final Gson a;

        public aUX(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final i7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public i7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.g(this.a, in);
        }
    }

    /**
     * Adapter for j7; it reads via aux.h and writes via the j7 overload of aux.a.
     */
    static class AUX extends TypeAdapter<j7> {
        private final Gson a;

        public AUX(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final j7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public j7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.h(this.a, in);
        }
    }

    /**
     * Adapter for k7. Its reader is aux.j, not aux.i, because aux.i is the reader that con uses
     * for q8.
     */
    static class Con extends TypeAdapter<k7> {
        private final Gson a;

        public Con(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final k7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public k7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.j(this.a, in);
        }
    }

    /**
     * Adapter for l7; it reads via aux.k and writes via the l7 overload of aux.a.
     */
    static class cOn extends TypeAdapter<l7> {
        private final Gson a;

        public cOn(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final l7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public l7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.k(this.a, in);
        }
    }

    /**
     * Adapter for m7. Its reader is aux.m because aux.l serves COn for v8.
     */
    static class coN extends TypeAdapter<m7> {
        private final Gson a;

        public coN(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final m7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public m7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.m(this.a, in);
        }
    }

    /**
     * Adapter for n7; it reads via aux.n and writes via the n7 overload of aux.a.
     */
    static class CoN extends TypeAdapter<n7> {
        private final Gson a;

        public CoN(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final n7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public n7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.n(this.a, in);
        }
    }

    /**
     * Adapter for o7; it reads via aux.o and writes via the o7 overload of aux.a.
     */
    static class cON extends TypeAdapter<o7> {
        private final Gson a;

        public cON(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final o7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public o7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.o(this.a, in);
        }
    }

    /**
     * Adapter for p7; it reads via aux.p and writes via the p7 overload of aux.a.
     */
    static class CON extends TypeAdapter<p7> {
        private final Gson a;

        public CON(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final p7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public p7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.p(this.a, in);
        }
    }

    /**
     * Adapter for q7, reading via aux.q. The reader letter does not always follow the class name;
     * q8 in con reads via aux.i.
     */
    static class nul extends TypeAdapter<q7> {
        private final Gson a;

        public nul(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final q7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public q7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.q(this.a, in);
        }
    }

    /**
     * Adapter for r7; it reads via aux.r and writes via the r7 overload of aux.a.
     */
    static class Nul extends TypeAdapter<r7> {
        private final Gson a;

        public Nul(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final r7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public r7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.r(this.a, in);
        }
    }

    /**
     * Adapter for s7; it reads via aux.s and writes via the s7 overload of aux.a.
     */
    static class nUl extends TypeAdapter<s7> {
        private final Gson a;

        public nUl(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final s7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public s7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.s(this.a, in);
        }
    }

    /**
     * Adapter for t7; it reads via aux.t and writes via the t7 overload of aux.a.
     */
    static class NUl extends TypeAdapter<t7> {
        private final Gson a;

        public NUl(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final t7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public t7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.t(this.a, in);
        }
    }

    /**
     * Adapter for u7; it reads via aux.u and writes via the u7 overload of aux.a.
     */
    static class nuL extends TypeAdapter<u7> {
        private final Gson a;

        public nuL(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final u7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public u7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.u(this.a, in);
        }
    }

    /**
     * Adapter for v7; it reads via aux.v and writes via the v7 overload of aux.a.
     */
    static class NuL extends TypeAdapter<v7> {
        private final Gson a;

        public NuL(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final v7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public v7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.v(this.a, in);
        }
    }

    /**
     * Adapter for w7; it reads via aux.w and writes via the w7 overload of aux.a.
     */
    static class nUL extends TypeAdapter<w7> {
        private final Gson a;

        public nUL(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final w7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public w7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.w(this.a, in);
        }
    }

    /**
     * Adapter for x7. Its reader is aux.z because aux.x and aux.y already serve r8 and s8.
     */
    static class Prn extends TypeAdapter<x7> {
        private final Gson a;

        public Prn(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final x7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public x7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.z(this.a, in);
        }
    }

    /**
     * Adapter for y7, reading via aux.A; from here on, the upper-case aux readers are taken by the
     * later classes.
     */
    static class pRn extends TypeAdapter<y7> {
        private final Gson a;

        public pRn(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final y7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public y7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.A(this.a, in);
        }
    }

    /**
     * Adapter for z7, reading via aux.C; aux.B is taken by PRn for n8.aux.
     */
    static class prN extends TypeAdapter<z7> {
        private final Gson a;

        public prN(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final z7 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public z7 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.C(this.a, in);
        }
    }

    /**
     * Adapter for a8; it reads via aux.D and writes via the a8 overload of aux.a.
     */
    static class PrN extends TypeAdapter<a8> {
        private final Gson a;

        public PrN(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final a8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public a8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.D(this.a, in);
        }
    }

    /**
     * Adapter for b8, reading via aux.I; aux.E through aux.H go to w8, x8, y8 and z8.
     */
    static class cOm1 extends TypeAdapter<b8> {
        private final Gson a;

        public cOm1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final b8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public b8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.I(this.a, in);
        }
    }

    /**
     * Adapter for c8; it reads via aux.J and writes via the c8 overload of aux.a.
     */
    static class COm1 extends TypeAdapter<c8> {
        private final Gson a;

        public COm1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final c8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public c8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.J(this.a, in);
        }
    }

    /**
     * Adapter for d8; it reads via aux.K and writes via the d8 overload of aux.a.
     */
    static class coM1 extends TypeAdapter<d8> {
        private final Gson a;

        public coM1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final d8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public d8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.K(this.a, in);
        }
    }

    /**
     * Adapter for e8; it reads via aux.L and writes via the e8 overload of aux.a.
     */
    static class CoM1 extends TypeAdapter<e8> {
        private final Gson a;

        public CoM1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final e8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public e8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.L(this.a, in);
        }
    }

    /**
     * Adapter for f8; it reads via aux.M and writes via the f8 overload of aux.a.
     */
    static class cOM1 extends TypeAdapter<f8> {
        private final Gson a;

        public cOM1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final f8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public f8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.M(this.a, in);
        }
    }

    /**
     * Adapter for g8; it reads via aux.N and writes via the g8 overload of aux.a.
     */
    static class COM1 extends TypeAdapter<g8> {
        private final Gson a;

        public COM1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final g8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public g8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.N(this.a, in);
        }
    }

    /**
     * Adapter for h8; it reads via aux.O and writes via the h8 overload of aux.a.
     */
    static class com2 extends TypeAdapter<h8> {
        private final Gson a;

        public com2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final h8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public h8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.O(this.a, in);
        }
    }

    /**
     * Adapter for i8; it reads via aux.P and writes via the i8 overload of aux.a.
     */
    static class Com2 extends TypeAdapter<i8> {
        private final Gson a;

        public Com2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final i8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public i8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.P(this.a, in);
        }
    }

    /**
     * Adapter for j8; it reads via aux.Q and writes via the j8 overload of aux.a.
     */
    static class cOm2 extends TypeAdapter<j8> {
        private final Gson a;

        public cOm2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final j8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public j8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.Q(this.a, in);
        }
    }

    /**
     * Adapter for k8; it reads via aux.R and writes via the k8 overload of aux.a.
     */
    static class COm2 extends TypeAdapter<k8> {
        private final Gson a;

        public COm2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final k8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public k8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.R(this.a, in);
        }
    }

    /**
     * Adapter for l8, reading via aux.T; aux.S belongs to coM2 for t8.
     */
    static class CoM2 extends TypeAdapter<l8> {
        private final Gson a;

        public CoM2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final l8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public l8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.T(this.a, in);
        }
    }

    /**
     * Adapter for m8; it reads via aux.U and writes via the m8 overload of aux.a.
     */
    static class cOM2 extends TypeAdapter<m8> {
        private final Gson a;

        public cOM2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final m8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public m8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.U(this.a, in);
        }
    }

    /**
     * Adapter for n8, reading via aux.V. Gson looks adapters up by exact type, so this one is not
     * used for the member type n8.aux.
     */
    static class COM2 extends TypeAdapter<n8> {
        private final Gson a;

        public COM2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final n8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public n8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.V(this.a, in);
        }
    }

    /**
     * Adapter for n8.aux, reading via aux.B. Its write binds to the aux.a overload declared for
     * n8.aux, which is separate from the n8 overload.
     */
    static class PRn extends TypeAdapter<n8.aux> {
        private final Gson a;

        public PRn(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final n8.aux value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public n8.aux read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.B(this.a, in);
        }
    }

    /**
     * Adapter for o8; it reads via aux.W and writes via the o8 overload of aux.a.
     */
    static class com3 extends TypeAdapter<o8> {
        private final Gson a;

        public com3(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final o8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public o8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.W(this.a, in);
        }
    }

    /**
     * Adapter for p8; it reads via aux.X and writes via the p8 overload of aux.a.
     */
    static class Com3 extends TypeAdapter<p8> {
        private final Gson a;

        public Com3(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final p8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public p8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.X(this.a, in);
        }
    }

    /**
     * Adapter for q8, reading via the lower-case aux.i, which sits out of sequence with the
     * neighbouring readers.
     */
    static class con extends TypeAdapter<q8> {
        private final Gson a;

        public con(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final q8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public q8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.i(this.a, in);
        }
    }

    /**
     * Adapter for r8, reading via aux.x, which is why x7 uses aux.z.
     */
    static class NUL extends TypeAdapter<r8> {
        private final Gson a;

        public NUL(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final r8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public r8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.x(this.a, in);
        }
    }

    /**
     * Adapter for s8, reading via aux.y; it writes via the s8 overload of aux.a.
     */
    static class prn extends TypeAdapter<s8> {
        private final Gson a;

        public prn(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final s8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public s8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.y(this.a, in);
        }
    }

    /**
     * Adapter for t8, reading via aux.S, placed between the readers for k8 and l8.
     */
    static class coM2 extends TypeAdapter<t8> {
        private final Gson a;

        public coM2(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final t8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public t8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.S(this.a, in);
        }
    }

    /**
     * Adapter for v8, reading via aux.l, which is why m7 uses aux.m.
     */
    static class COn extends TypeAdapter<v8> {
        private final Gson a;

        public COn(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final v8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public v8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.l(this.a, in);
        }
    }

    /**
     * Adapter for w8, reading via aux.E; it writes via the w8 overload of aux.a.
     */
    static class pRN extends TypeAdapter<w8> {
        private final Gson a;

        public pRN(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final w8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public w8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.E(this.a, in);
        }
    }

    /**
     * Adapter for x8, reading via aux.F; it writes via the x8 overload of aux.a.
     */
    static class PRN extends TypeAdapter<x8> {
        private final Gson a;

        public PRN(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final x8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public x8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.F(this.a, in);
        }
    }

    /**
     * Adapter for y8, reading via aux.G; it writes via the y8 overload of aux.a.
     */
    static class com1 extends TypeAdapter<y8> {
        private final Gson a;

        public com1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final y8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public y8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.G(this.a, in);
        }
    }

    /**
     * Adapter for z8, reading via aux.H; like every adapter here, it holds only its Gson and
     * builds nothing until read or write is called.
     */
    static class Com1 extends TypeAdapter<z8> {
        private final Gson a;

        public Com1(final Gson gson) {
            this.a = gson;
        }

        @Override
        public void write(final JsonWriter out, final z8 value) throws IOException {
            com.valrebex.stag.generated.aux.a(this.a, out, value);
        }

        @Override
        public z8 read(final JsonReader in) throws IOException {
            return com.valrebex.stag.generated.aux.H(this.a, in);
        }
    }
}
