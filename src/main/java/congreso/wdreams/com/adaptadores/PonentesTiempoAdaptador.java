/*
 * Binds a list of Ponente objects to rows showing an optional day header, a talk line, the name,
 * company and position, and a favourite star, and filters those rows by text. listaPonentes holds
 * the rows currently shown and backs getCount, getItem and getView. The first filtering copies it
 * into listaFiltrada, and every later search scans that copy. publishResults then swaps
 * listaPonentes for the result and notifies the list. The constructor casts the context to
 * Activity, so passing any other Context throws ClassCastException.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Ponente;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class PonentesTiempoAdaptador extends ArrayAdapter<Ponente> {

    private Activity context;
    /**
     * Rows currently shown: at first the list given to the constructor, then whatever list the
     * filter last published.
     */
    private List<Ponente> listaPonentes;
    /**
     * Null until the first filtering, then a copy of listaPonentes as it stood at that moment;
     * searches read it and an empty search publishes it whole.
     */
    private List<Ponente> listaFiltrada;

    public PonentesTiempoAdaptador(Context context, List<Ponente> objects) {

        super(context, R.layout.ponentes_tiempo_listitem, objects);
        this.context = (Activity) context;
        listaPonentes = objects;

    }

    @Override
    public int getCount() {
        // Reads listaPonentes rather than the superclass storage, so a published filter result
        // changes the row count.
        return listaPonentes.size();
    }

    @Override
    public Ponente getItem(int pos) {
        return listaPonentes.get(pos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        // A null convertView means no recycled row; its views are looked up once and kept in the
        // tag.
        if (item == null) {

            //Inicializamos.
            item = context.getLayoutInflater().inflate(R.layout.ponentes_tiempo_listitem, null);
            holder = new ViewHolder();
            holder.txtPonenteDia = (TextView) item.findViewById(R.id.txtPonenteDia);
            holder.txtPonenteLetra = (TextView) item.findViewById(R.id.txtPonenteLetra);
            holder.txtPonenteNombre = (TextView) item.findViewById(R.id.txtPonenteNombre);
            holder.txtPonenteEmpresa = (TextView) item.findViewById(R.id.txtPonenteEmpresa);
            holder.txtPonenteCargo = (TextView) item.findViewById(R.id.txtPonenteCargo);
            holder.imgFavoritoPonente = (ImageView) item.findViewById(R.id.imgFavoritoPonente);

            item.setTag(holder);

        } else {

            // A recycled row already carries its holder, so no findViewById runs on rebinding.
            holder = (ViewHolder) item.getTag();
        }

        // Each speaker needs at least one ponencia; an empty list throws here. The header and
        // title both come from that first ponencia.
        holder.txtPonenteDia.setText("DÍA " + listaPonentes.get(position).getPonencias().get(0).getDia().toUpperCase());
        holder.txtPonenteLetra.setText(listaPonentes.get(position).getPonencias().get(0).getNombre() + " " +
                listaPonentes.get(position).getPonencias().get(0).getDia() + " " + listaPonentes.get(position).getPonencias().get(0).getHora());
        holder.txtPonenteNombre.setText(listaPonentes.get(position).toString());
        holder.txtPonenteEmpresa.setText(listaPonentes.get(position).getEmpresa());
        holder.txtPonenteCargo.setText(listaPonentes.get(position).getCargo());

        // Both branches are needed because a recycled row may still show or hide the header from
        // the speaker bound to it before.
        if (listaPonentes.get(position).isDia())
            holder.txtPonenteDia.setVisibility(View.VISIBLE);
        else
            holder.txtPonenteDia.setVisibility(View.GONE);

        if (listaPonentes.get(position).isTitulo())
            holder.txtPonenteLetra.setVisibility(View.VISIBLE);
        else
            holder.txtPonenteLetra.setVisibility(View.GONE);

        // Resource 0 clears the background, removing a star left on a recycled row by another
        // speaker.
        if (listaPonentes.get(position).isFavorito())
            holder.imgFavoritoPonente.setBackgroundResource(R.drawable.favorito_on);
        else
            holder.imgFavoritoPonente.setBackgroundResource(0);

        return item;

    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread; after an empty search this assigns the very listaFiltrada
                // object, not a copy.
                listaPonentes = (List) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();


                // Taking the snapshot only once lets later searches run over the full list even
                // after listaPonentes has been narrowed to a result.
                if (listaFiltrada == null)
                    synchronized (this) {
                        listaFiltrada = new ArrayList<Ponente>(listaPonentes);
                    }


                // A null or empty constraint takes the else branch and restores every speaker.
                if (constraint != null && constraint.length() != 0) {

                    ArrayList<Ponente> filteredPonentes = new ArrayList<Ponente>();
                    String busqueda = constraint.toString();
                    for (Ponente p : listaFiltrada) {
                        String dataName = p.getNombre();
                        String dataApellido = p.getApellidos();
                        String dataEmpresa = p.getEmpresa();
                        // The else-if chain adds a speaker once even if name, surname and company
                        // all match, and the result keeps listaFiltrada's order.
                        if (Funciones.busca(dataName, busqueda)) {
                            filteredPonentes.add(p);
                            continue;
                        } else if (Funciones.busca(dataApellido, busqueda)) {
                            filteredPonentes.add(p);
                            continue;
                        } else if (Funciones.busca(dataEmpresa, busqueda)) {
                            filteredPonentes.add(p);
                        }
                    }

                    // Applied to the result before publishing, so the talk and day headers fall on
                    // the rows actually shown. This runs on the filter's worker thread.
                    Funciones.estableceTituloPonentesTiempo(filteredPonentes);
                    Funciones.estableceDiaPonentesTiempo(filteredPonentes);
                    results.count = filteredPonentes.size();
                    results.values = filteredPonentes;


                } else {
                    // The header flags are recomputed on the full copy itself before publishing
                    // it, since an earlier filter left them set for a narrower list.
                    synchronized (this) {

                        Funciones.estableceTituloPonentesTiempo(listaFiltrada);
                        Funciones.estableceDiaPonentesTiempo(listaFiltrada);
                        results.values = listaFiltrada;
                        results.count = listaFiltrada.size();
                    }
                }
                return results;
            }
        };

    }

    /**
     * Caches one row's views so getView can rebind without lookups.
     */
    private static class ViewHolder {
        TextView txtPonenteDia;
        TextView txtPonenteLetra;
        TextView txtPonenteNombre;
        TextView txtPonenteEmpresa;
        TextView txtPonenteCargo;
        ImageView imgFavoritoPonente;
    }

}
